/*
 * Turns string codes into yes/no answers about playback and payment. Play types are "3" for live,
 * "1" for playback and "2" for time-shift, and can be read from a CommonChannelPlayBean or given
 * as a raw string. Payment models are "0", "1" and "2". VIP status is read from the stored user
 * info.
 */
package com.dalsaria.standard.live.util.live;

import android.text.TextUtils;

import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelPlayBean;
import com.dalsaria.standard.live.util.CommonSpUtil;

/**
 * Des：判断工具类
 */

public class LiveJudgeUtil {

    //判断播放类型，直播3，回看1，时移2
    public static boolean isLive(CommonChannelPlayBean commonChannelPlayBean) {
        // A null bean, a null or empty type, or any type other than "3" gives false.
        return commonChannelPlayBean != null
                && !TextUtils.isEmpty(commonChannelPlayBean.getPlayType())
                && "3".equals(commonChannelPlayBean.getPlayType());
    }

    /**
     * Null-safe: a null playType gives false rather than throwing.
     */
    public static boolean isLive(String playType) {
        return !TextUtils.isEmpty(playType)
                && "3".equals(playType);
    }

    public static boolean isPlayBack(CommonChannelPlayBean commonChannelPlayBean) {
        return commonChannelPlayBean != null
                && !TextUtils.isEmpty(commonChannelPlayBean.getPlayType())
                && "1".equals(commonChannelPlayBean.getPlayType());
    }

    public static boolean isPlayBack(String playType) {
        return !TextUtils.isEmpty(playType)
                && "1".equals(playType);
    }

    public static boolean isTimeShift(CommonChannelPlayBean commonChannelPlayBean) {
        return commonChannelPlayBean != null
                && !TextUtils.isEmpty(commonChannelPlayBean.getPlayType())
                && "2".equals(commonChannelPlayBean.getPlayType());
    }

    public static boolean isTimeShift(String playType) {
        return !TextUtils.isEmpty(playType)
                && "2".equals(playType);
    }

    /**
     * Any play type that is neither "1" nor "2", including "3" or an unknown code, gives false.
     */
    public static boolean isPlayBackOrTimeShift(CommonChannelPlayBean commonChannelPlayBean) {
        return isPlayBack(commonChannelPlayBean) || isTimeShift(commonChannelPlayBean);
    }

    public static boolean isPlayBackOrTimeShift(String playType) {
        return isPlayBack(playType) || isTimeShift(playType);
    }

    //付费类型：免费0，付费可看1，付费不可看2
    public static boolean isFree(String payModel) {
        // Constant-first equals, so a null payModel gives false for all three payment checks.
        return "0".equals(payModel);
    }

    public static boolean isPayCanSee(String payModel) {
        return "1".equals(payModel);
    }

    public static boolean isPayNoCanSee(String payModel) {
        return "2".equals(payModel);
    }

    public static boolean isVip() {
        UserInfoBean userInfoBean = CommonSpUtil.getUserInfo();
        // Only an isVip value of exactly 1 counts; no stored user or any other value gives false.
        return userInfoBean != null && userInfoBean.getIsVip() == 1;
    }


}
