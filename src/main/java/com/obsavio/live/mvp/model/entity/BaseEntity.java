package com.obsavio.live.mvp.model.entity;

/**
 * EPG responses carry their outcome in result: state "0" is success, reason says why not.
 */
public class BaseEntity {
    /**
     * This stays null unless set. Check it before reading state.
     */
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * state is text, so compare it with "0" through equals, not ==.
         */
        public String state;
        public String reason;

        public String getState() {
            return state;
        }

        public String getReason() {
            return reason;
        }
    }
}
