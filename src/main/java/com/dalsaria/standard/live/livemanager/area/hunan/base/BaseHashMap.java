package com.dalsaria.standard.live.livemanager.area.hunan.base;

import com.obsavio.live.mvp.model.parameter.BaseEpgParameter;

/**
 * The common EPG parameters of a HuNan request plus the requesting user's id.
 */
public class BaseHashMap extends BaseEpgParameter {
    public String userId;

    /**
     * The id is stored as given, without any check for null.
     */
    public BaseHashMap(String userId) {
        this.userId = userId;
    }
}
