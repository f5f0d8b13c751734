/*
 * Holds one report as a topic string plus a message of any type, with plain accessors and no
 * checks.
 */
package com.dalsaria.standard.live.bean;

/**
 * One statistics report: its topic and message.
 */
public class DataReportTotalBean {

    public String topic;
    /**
     * Typed Object so that any payload can be attached; readers must cast it themselves.
     */
    public Object message;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }
}
