package com.dalsaria.standard.live.event.feedback;

/**
 * A feedback to send ("problem" with its content) or a log upload that finished ("reportLogSuccess").
 */
public class FeedBackEvent {

    public String content;
    /**
     * message names the kind of event, "problem" or "reportLogSuccess". content goes with
     * "problem".
     */
    public String message;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
