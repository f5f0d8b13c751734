/*
 * Base for async remote readers: holds the shared HTTP client, query params, listener and last
 * response that subclasses use in doRequest and createUrl.
 */
package com.ixraren.ottplayer.epg.data.remote;

import com.ixraren.protocols.utils.cloudytrace.CloudyTraceUtil;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public abstract class RemoteReader<T> {
    /**
     * One static client is shared by every reader instance and subclass.
     */
    public static final OkHttpClient client = CloudyTraceUtil.getOkHttpClient();
    public RemoteDataReaderListener<T> listener;
    public Response mResponse;
    public Map<String, String> mParams;

    /**
     * Params must be set before this call, since doRequest runs immediately.
     */
    public void queryData(RemoteDataReaderListener listener) {
        this.listener = listener;
        this.doRequest();
    }

    public void setQueryParams(Map<String, String> params) {
        this.mParams = params;
    }

    public abstract void doRequest();

    public abstract String createUrl(String[] args);
}
