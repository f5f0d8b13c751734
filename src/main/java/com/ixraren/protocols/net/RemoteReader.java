/*
 * Base for readers that build a URL from parts and fetch remote data, reporting results to a
 * listener. Every instance of every subclass uses one shared OkHttpClient.
 */
package com.ixraren.protocols.net;

import com.ixraren.protocols.utils.cloudytrace.CloudyTraceUtil;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public abstract class RemoteReader<T> {

    public static final OkHttpClient client = CloudyTraceUtil.getOkHttpClient();
    public RemoteDataReaderListener<T> listener;
    public Map<String, String> mParams;
    public Response mResponse;

    /**
     * 根据指定规则创建url
     */
    public abstract String createUrl(String[] strings);

    /**
     * 根据url 发出请求。结果通过listener返回
     */
    public abstract void doRequest();

    /**
     * 开启请求
     */
    public void queryData(RemoteDataReaderListener listener) {
     this.listener = listener;
     // The listener is stored first so that doRequest can use it, and setQueryParams must be
     // called before this for the params to be seen.
     doRequest();
    }

    public void setQueryParams(Map<String, String> params) {
        mParams = params;
    }
}
