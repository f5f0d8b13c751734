/*
 * Base request parameter whose action field names the operation requested.
 */
package com.teldefen.newlive.model.plugin;

public class BaseParam {
    public String action;
}
