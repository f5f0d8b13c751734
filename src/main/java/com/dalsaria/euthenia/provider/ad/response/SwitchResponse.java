/*
 * Holds a switch configuration reply. parse reads "nexttime" into nextTime and "status" into
 * status, both boxed so that a null from JsonUtil can be kept.
 */
package com.dalsaria.euthenia.provider.ad.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.dalsaria.euthenia.util.JsonUtil;

/**
 * 开关配置响应结果实体类.
 */
public class SwitchResponse extends BaseResponse {

    public Long nextTime;
    public Integer status;

    @Override
    public void parse(JSONObject jsonObject) throws JSONException {
        this.nextTime = JsonUtil.getLong(jsonObject, "nexttime");
        this.status = JsonUtil.getInteger(jsonObject, "status");
    }

    public Integer getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // Appends only nextTime to the parent's text.
        return super.toString() + "---" + "SwitchHttpResponse{" +
                "nextTime=" + nextTime +
                '}';
    }

    public Long getNextTime() {
        return nextTime;
    }
}
