package com.dalsaria.standard.live.http.response;

import com.dalsaria.standard.live.bean.TimeStampEntity;

/**
 * Server time for signing the websocket connection (its own envelope: meta and data).
 */
public class TimeStampResponse {

    /**
     * Check that status_code is 200 before reading data. Data stays null when the answer has no
     * data key.
     */
    public Meta meta;
    public TimeStampEntity data;

    public Meta getMeta() {
        return meta;
    }

    public TimeStampEntity getData() {
        return data;
    }

    public void setData(TimeStampEntity data) {
        this.data = data;
    }

    /**
     * Status of the answer; 200 is success.
     */
    public static class Meta {

        /**
         * Gson maps fields by name, so this name must stay equal to the JSON key.
         */
        public int status_code;

        public int getStatus_code() {
            return status_code;
        }
    }
}
