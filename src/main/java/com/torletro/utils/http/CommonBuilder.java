/*
 * Base of the fluent request builders: it wraps an OkHttp Request.Builder, each setter returns
 * this for chaining, and subclasses turn the builder into a RequestCall in build().
 */
package com.torletro.utils.http;

import java.util.Map;
import java.util.Set;

import okhttp3.Request;

public abstract class CommonBuilder {

    public Request.Builder builder;

    public CommonBuilder() {
        builder = new Request.Builder();
    }

    public CommonBuilder url(String url) {
        builder = builder.url(url);
        return this;
    }

    public CommonBuilder addHeader(String name, String value) {
        builder = builder.addHeader(name, value);
        return this;
    }

    public CommonBuilder headers(Map<String, String> header) {
        Set<Map.Entry<String, String>> entries = header.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            // header replaces any existing value for the name, whereas addHeader above appends,
            // allowing repeated names.
            builder = builder.header(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public abstract RequestCall build();
}
