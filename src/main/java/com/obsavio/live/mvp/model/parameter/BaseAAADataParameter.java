package com.obsavio.live.mvp.model.parameter;

import app.config.EpgConfig;

/**
 * The terminal's part of an AAA request's data.
 */
public class BaseAAADataParameter {
    public String userToken = EpgConfig.USER_TOKEN;
    /**
     * The value comes from EpgConfig.extraInfo, read when the object is made.
     */
    public String user_id = EpgConfig.extraInfo;
    public String mac = EpgConfig.MAC;
}
