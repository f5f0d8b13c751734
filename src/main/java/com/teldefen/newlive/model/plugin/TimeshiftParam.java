/*
 * Holds a url and a timeshift value; it does not extend BaseParam, so it has no action field.
 */
package com.teldefen.newlive.model.plugin;

public class TimeshiftParam {
    public String url;
    public String timeshift;

    public TimeshiftParam(String url, String timeshift) {
        this.url = url;
        this.timeshift = timeshift;
    }
}
