/*
 * Turns the shared builder into a RequestCall; with no method set, OkHttp sends GET.
 */
package com.torletro.utils.http;

import okhttp3.Request;

public class GetBuilder extends CommonBuilder {
    @Override
    public RequestCall build() {
        Request request = builder.build();
        return new RequestCall(request);
    }
}
