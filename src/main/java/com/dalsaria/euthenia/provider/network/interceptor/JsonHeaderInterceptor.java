/*
 * Sets the Content-Type header on every request to UTF-8 JSON, whatever the request's flags.
 */
package com.dalsaria.euthenia.provider.network.interceptor;

import com.dalsaria.euthenia.provider.http.request.base.HttpRequest2;
import com.dalsaria.euthenia.provider.http.request.base.RequestInterceptor;

public class JsonHeaderInterceptor implements RequestInterceptor {

    @Override
    public void intercept(HttpRequest2 request) {
        request.putHeader("Content-Type", "application/json;charset=utf-8");
    }

}
