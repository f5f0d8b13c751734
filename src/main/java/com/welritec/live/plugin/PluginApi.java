package com.welritec.live.plugin;

import android.content.Context;

/**
 * Contract for a plugin: start, stop, and string messages in and out through apiCall.
 */
public interface PluginApi
{
    /**
     * 插件启动
     */
    public void start();

    public void stop();

    /**
     * send the message to plugin
     */
    public String apiCall(Context context, String message);
}
