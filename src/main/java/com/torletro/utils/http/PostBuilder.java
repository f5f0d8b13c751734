/*
 * Builder for POST requests whose body is the given string under the given media type; the body is
 * attached when build() runs.
 */
package com.torletro.utils.http;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostBuilder extends CommonBuilder {

    public RequestBody requestBody;

    public PostBuilder(MediaType mediaType, String postStr) {
        // OkHttp encodes the string with the media type's charset, or UTF-8 if none is given.
        requestBody = RequestBody.create(mediaType, postStr);
    }

    @Override
    public RequestCall build() {
        Request request = builder.post(requestBody).build();
        return new RequestCall(request);
    }
}
