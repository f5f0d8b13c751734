/*
 * Asks a remote endpoint for a logo URL keyed by an image code from `mParams` and reports the
 * result to the inherited listener. `doRequest` first calls `createUrl`, which formats the URL and
 * sets the ssgw-channel header. It then sends a GET on a new background thread. A response
 * succeeds only if it parses into a bean whose `data.url` is non-empty. Every failure callback
 * passes null as its URL argument.
 */
package com.ixraren.ottplayer.epg.data.remote;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixraren.ottplayer.epg.UrlConfig;
import com.ixraren.protocols.databean.epg.bean.OTTSdkCarouselVodLogoUrlBean;
import com.ixraren.protocols.error.ApiError;
import com.ixraren.protocols.utils.LogUtils;
import com.ixraren.protocols.utils.cloudytrace.CloudyTraceUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public class OTTSdkCarouselVodLogoUrlReader extends RemoteReader<OTTSdkCarouselVodLogoUrlBean> {
    public static final String TAG = "OTTSdkCarouselVodLogoUrlReader";
    /**
     * Null until `createUrl` calls `setHeaders`. `getHeaders` then substitutes an empty header
     * set.
     */
    public Headers headers;
    public Gson gson = new Gson();

    private Headers getHeaders() {
        return headers == null ? new Headers.Builder().build() : headers;
    }

    private void setHeaders() {
        Headers.Builder headersBulider = new Headers.Builder();
        headersBulider.add("ssgw-channel", "ott.live");
        headers = headersBulider.build();
    }

    /**
     * Reads only the image code and does not check for its presence or emptiness. The params
     * argument is ignored. `setHeaders` runs after formatting, but still before `doRequest` builds
     * the request.
     */
    @Override
    public String createUrl(String[] params) {
        String picCode = null;
        if (mParams != null) {
            picCode = mParams.get("ott_sdk_image_code");
        }
        final String url = String.format(UrlConfig.getOTTSdkCarouseVodLogoUrl(), picCode);
        LogUtils.d(TAG, "ott carouse url=" + url);
        setHeaders();
        return url;
    }

    @Override
    public void doRequest() {
        // Called first because it also builds the headers used on the next line.
        final String url = createUrl(null);
        final Request mRequest = new Request.Builder().get().tag(this).url(url).headers(getHeaders()).build();
        LogUtils.d(TAG, "mRequest headers is " + mRequest.headers().toString());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Stored in the field so the finally block can close the body on any exit.
                    mResponse = CloudyTraceUtil.getResponse(client, mRequest);
                    if (mResponse == null) {
                        if (listener != null) {
                            LogUtils.e(TAG, "callback fail because exception:mResponse=null");
                            listener.queryFailed(111,
                                    "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", null);
                        }
                        return;
                    }
                    // Read in full before the status check, so failed responses are logged with
                    // their body.
                    final String dataString = mResponse.body().string();
                    LogUtils.d(TAG, "mResponse.body().string() is " + dataString);
                    if (!mResponse.isSuccessful()) {
                        // 请求失败
                        if (listener != null) {
                            LogUtils.e(TAG, "callback fail because queryFailed:" + mResponse.toString());
                            // Reports the HTTP status as the code. Unlike the transport cases, the
                            // message here is the server-response text.
                            listener.queryFailed(mResponse.code(), "\u670d\u52a1\u5668\u54cd\u5e94\u5f02\u5e38", null);
                        }
                        return;
                    }
                    Type type = new TypeToken<OTTSdkCarouselVodLogoUrlBean>() {
                    }.getType();
                    OTTSdkCarouselVodLogoUrlBean bean = gson.fromJson(dataString, type);
                    // Three checks guard success. For example, {"data":{"url":""}} fails with 126,
                    // as do a null bean or a missing data object.
                    if (bean == null || bean.data == null || TextUtils.isEmpty(bean.data.url)) {
                        if (listener != null) {
                            LogUtils.e(TAG, "callback fail because queryFailed:\u63a5\u53e3\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a\u6216\u8005\u5f02\u5e38");
                            listener.queryFailed(126,
                                    "\u63a5\u53e3\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a\u6216\u8005\u5f02\u5e38", null);
                        }
                        return;
                    }
                    if (listener != null) {
                        // The raw body text accompanies the bean so the listener can inspect the
                        // original response.
                        listener.querySucceed(bean, dataString);
                    }
                } catch (SocketException e) {
                    if (listener != null) {
                        LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                        listener.queryFailed(111, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", null);
                    }
                } catch (SocketTimeoutException e) {
                    if (listener != null) {
                        LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                        listener.queryFailed(111, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", null);
                    }
                } catch (UnknownHostException e) {
                    if (listener != null) {
                        LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                        listener.queryFailed(114,
                                "\u7f51\u7edc\u73af\u5883\u5f02\u5e38", null);
                    }
                } catch (IOException e) {
                    // Any I/O error not matched above, such as a failed body read, takes its code
                    // from `ApiError`.
                    LogUtils.e(TAG, e.toString());
                    if (listener != null) {
                        listener.queryFailed(ApiError.getExceptionCode(e), "\u6570\u636e\u89e3\u6790\u9519\u8bef", null);
                    }
                } catch (Exception e) {
                    // There is no dedicated Gson catch, so a malformed body throws
                    // `JsonSyntaxException` and lands here with an `ApiError`-derived code.
                    LogUtils.e(TAG, e.toString());
                    if (listener != null) {
                        listener.queryFailed(ApiError.getExceptionCode(e), "\u6570\u636e\u5f02\u5e38", null);
                    }
                } finally {
                    // Closes the body on every path once a response was obtained, early returns
                    // included.
                    if (mResponse != null) {
                        mResponse.body().close();
                    }
                }
            }
        }).start();
    }
}
