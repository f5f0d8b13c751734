package com.dalsaria.standard.live.livemanager.callback;

import com.dalsaria.standard.live.livemanager.bean.CommonLiveExceptionEvent;

/**
 * Answer of an area back-end request.
 */
public interface LiveDataCallBack<T> {

    void onSuccess(T t);

    /**
     * Receives the error code and message of the failed request.
     */
    void onFail(CommonLiveExceptionEvent event);
}
