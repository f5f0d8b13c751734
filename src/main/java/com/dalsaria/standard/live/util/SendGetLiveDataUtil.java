/*
 * Picks the ID sent with live-data requests: the stored user's ID when CommonSpUtil holds user
 * info, and otherwise the value from DBIdUtils.getMac. getBaseRequest puts that same choice into a
 * new BaseRequest.
 */
package com.dalsaria.standard.live.util;

import android.content.Context;

import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.livemanager.request.BaseRequest;

public class SendGetLiveDataUtil {
    public static String getUserId(Context context){
        UserInfoBean userInfoBean = CommonSpUtil.getUserInfo();
        if (userInfoBean != null) {
            return userInfoBean.getId();
        } else {
            return DBIdUtils.getMac(context);
        }
    }

    public static BaseRequest getBaseRequest(Context context) {
        UserInfoBean userInfoBean = CommonSpUtil.getUserInfo();
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setUserId(userInfoBean != null ? userInfoBean.getId() : DBIdUtils.getMac(context));
        return baseRequest;
    }
}
