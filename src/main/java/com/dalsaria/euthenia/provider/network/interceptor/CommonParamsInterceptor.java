/*
 * Adds a fixed set of device, app and channel parameters to each request that has general
 * parameters enabled. The context, key and channel come from the ad manager singleton, and the
 * device values are read through DeviceUtil and NetworkUtil at the moment of the call. Requests
 * with the flag off pass through untouched. The app key is also written straight into the
 * submitted set, so it is sent even though RequestEncryptionInterceptor folds the ordinary
 * parameters into an encrypted payload.
 */
package com.dalsaria.euthenia.provider.network.interceptor;

import android.content.Context;
import android.os.Build;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.http.request.base.HttpRequest2;
import com.dalsaria.euthenia.provider.http.request.base.RequestInterceptor;
import com.dalsaria.euthenia.util.DeviceUtil;
import com.dalsaria.euthenia.util.NetworkUtil;

/**
 * <p>描述：通用参数的拦截器</p>
 */
public class CommonParamsInterceptor implements RequestInterceptor {

    @Override
    public void intercept(HttpRequest2<?> request) {
        // RequestEncryptionInterceptor reads the parameter map under this same flag, so these
        // values end up in its encrypted payload only if this interceptor runs first.
        if (request.isGeneralParametersEnabled()) {
            DalsariaAdManager dalsariaAdManager = DalsariaAdManager.getInstance();
            Context context = dalsariaAdManager.getApplicationContext();
            String appkey = dalsariaAdManager.getKey();
            // putParameter returns the request, so the calls chain; each key is set once per
            // request.
            request.putParameter("deviceid", DeviceUtil.getDeviceId(context))
                    .putParameter("appkey", appkey)
                    .putParameter("appid", DeviceUtil.getAppId(context))
                    .putParameter("appid2", DeviceUtil.getAppId2(context))
                    .putParameter("packagename", context.getPackageName())
                    .putParameter("version", 53)
                    .putParameter("channel", DalsariaAdManager.getInstance().getChannel())
                    .putParameter("mac", DeviceUtil.getMac(context))
                    .putParameter("imei", DeviceUtil.getImei(context))
                    .putParameter("androidid", DeviceUtil.getAndroidId(context))
                    .putParameter("routermac", NetworkUtil.getRouterMac())
                    .putParameter("brand", Build.BRAND)
                    .putParameter("systemversion", Build.VERSION.RELEASE)
                    .putParameter("devicename", DeviceUtil.getDeviceName());
            //提交的appkey
            request.putSubmitParameter("appkey", appkey);
        }
    }
}
