/*
 * OkHttp interceptor that redirects requests carrying a HostType header to the matching service
 * host from UrlStore. It keeps the part of the URL that follows the base URL. Requests with no
 * header, or with an unknown value, go out unchanged, and the header itself stays on rewritten
 * requests.
 */
package app.network;

import android.text.TextUtils;

import app.config.EpgConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HostRouteInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String originalUrl = request.url().toString();
        // 根据请求头判断出需要请求的域名
        String reqHost = request.header("HostType");
        // Untagged requests, such as the EPG index call, keep the base URL.
        if (TextUtils.isEmpty(reqHost)) {
            return chain.proceed(chain.request());
        }

        Request.Builder builder = request.newBuilder();
        // If the EPG index is not loaded yet, the host getter returns an empty string, the rebuilt
        // URL has no scheme, and Request.Builder.url throws IllegalArgumentException.
        switch (reqHost) {
            case "AAA":
                builder.url(EpgConfig.getUrlStore().getAAAUrl() + originalUrl.substring(EpgConfig.getUrlStore().getBaseUrl().length()));
                break;
            case "StartUp":
                builder.url(EpgConfig.getUrlStore().getStartUpUrl() + originalUrl.substring(EpgConfig.getUrlStore().getBaseUrl().length()));
                break;
            case "MediaAssets":
                builder.url(EpgConfig.getUrlStore().getMediaAssetsUrl() + originalUrl.substring(EpgConfig.getUrlStore().getBaseUrl().length()));
                break;
            case "Channel":
                builder.url(EpgConfig.getUrlStore().getChannelUrl() + originalUrl.substring(EpgConfig.getUrlStore().getBaseUrl().length()));
                break;
            default:
                return chain.proceed(chain.request());
        }
        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }
}
