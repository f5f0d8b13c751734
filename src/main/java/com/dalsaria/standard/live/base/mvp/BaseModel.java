package com.dalsaria.standard.live.base.mvp;

import com.dalsaria.standard.live.http.service.HttpService;
import com.dalsaria.standard.live.network.basenet.HttpRequest;

/**
 * Model of one screen: its requests go through the SDK's HTTP service.
 */
public class BaseModel<S> {

    @SuppressWarnings("unchecked")
    public S getHttpService() {
        // Unchecked cast: S must be HttpService or a supertype of it, or the caller's use of the
        // result throws ClassCastException.
        return (S) HttpRequest.getInstance().getApiService(HttpService.class);
    }
}
