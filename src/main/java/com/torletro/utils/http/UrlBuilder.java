/*
 * Assembles a URL string by chaining setters for scheme, server, path and query parameters, then
 * joining them in build. Parameters are appended as given, without encoding, in call order.
 */
package com.torletro.utils.http;

import android.text.TextUtils;

import java.security.InvalidParameterException;

public class UrlBuilder {

    public String scheme;

    public String server;

    public String path;

    public StringBuilder paramBuilder;

    public UrlBuilder scheme(String scheme){
        this.scheme = scheme;
        return this;
    }

    public UrlBuilder server(String server) {
        this.server = server;
        return this;
    }

    public UrlBuilder path(String path) {
        this.path = path;
        return this;
    }

    public UrlBuilder addParam(String key, String value) {

        // The first parameter opens the query with '?' and later ones are joined by '&', e.g.
        // addParam("a","1").addParam("b","2") yields ?a=1&b=2.
        if (paramBuilder == null) {
            paramBuilder = new StringBuilder();
            paramBuilder.append("?");
        } else {
            paramBuilder.append("&");
        }
        paramBuilder.append(key).append("=").append(value);
        return this;
    }

    public String build() {
        // All three parts are required, and a null or empty one throws with the current values in
        // the message.
        if (TextUtils.isEmpty(scheme)
                || TextUtils.isEmpty(server)
                || TextUtils.isEmpty(path)) {
            throw new InvalidParameterException(
                    "scheme=" + scheme + " server=" + server + " path=" + path);
        }
        String param = "";
        if (paramBuilder != null) {
            param = paramBuilder.toString();
        }
        return TextUtils.concat(scheme, "://", server, path, param).toString();
    }

}
