/*
 * Reads playback, caching, reporting and login settings from the server config bean held by
 * CommonSpUtil, and uses fixed defaults when no bean is stored. The retry and cache getters also
 * enforce a floor. The player type getter lets a value saved under a CommonSpUtil key override the
 * default derived from the config.
 */
package com.dalsaria.standard.live.util;

import android.text.TextUtils;

import com.dalsaria.standard.live.http.response.CommonConfigBean;

/**
 * @des 频道工具类
 */
public class ConfigUtil {

    /**
     * 播放地址超时重试的时间间隔
     *
     * @return 不小于60秒，默认为60秒
     */
    public static long getRetryPlayTime() {
        CommonConfigBean bean = CommonSpUtil.getConfigBean();
        // A configured 30 gives 60 and a configured 90 gives 90, so values below the floor are
        // replaced.
        return bean != null && bean.getRetryPlayUrlTime() >= 60 ? bean.getRetryPlayUrlTime() : 60;
    }

    /**
     * ip定位过期的时间，默认3天
     *
     * @return 定位过期时间
     */
    public static long getIpShiftOutOfDate() {
        CommonConfigBean bean = CommonSpUtil.getConfigBean();
        // The default is 259200, three days in seconds; when a bean exists its value is returned
        // with no floor.
        return bean != null ? bean.getPositionRefreshInterval() : 60 * 60 * 24 * 3;
    }

    /**
     * 频道列表缓存有效时长
     *
     * @return 缓存时长，不小于300(即5分钟)，默认为300
     */
    public static long getCacheDuration() {
        CommonConfigBean bean = CommonSpUtil.getConfigBean();
        // Same floor pattern: 120 becomes 300, while 600 stays 600.
        return (bean != null && bean.getCacheDuration() >= 300) ? bean.getCacheDuration() : 300;
    }

    /**
     * 获取播放器的解码类型
     */
    public static int getPlayerEncodeType() {
        CommonConfigBean bean = CommonSpUtil.getConfigBean();
        // The server code only seeds the fallback, so values other than 1, 2 or 3 keep hard
        // decoding.
        int defaultType = ChannelSettingEnum.PLAYER_HARD_DECODE.getType();
        if (bean != null) {
            if (bean.getDefaultPlayer() == 1) {
                defaultType = ChannelSettingEnum.PLAYER_HARD_DECODE.getType();
            } else if (bean.getDefaultPlayer() == 2) {
                defaultType = ChannelSettingEnum.PLAYER_SOFT_DECODE.getType();
            } else if (bean.getDefaultPlayer() == 3) {
                defaultType = ChannelSettingEnum.PLAYER_SYSTEM_DECODE.getType();
            }
        }

        // The config-derived type is only the default passed to getInt, so a player type stored
        // under CHANNEL_PLAYER_TYPE takes precedence.
        return CommonSpUtil.getInt(CommonSpUtil.SpKey.CHANNEL_PLAYER_TYPE, defaultType);
    }

    /**
     * 获取视频的清晰度类型
     */
    public static int getVideoDefinitionType() {
        return CommonSpUtil.getInt(CommonSpUtil.SpKey.VIDEO_DEFINITION_SETTING,
                ChannelSettingEnum.HIGH_DEFINITION.getType());
    }


    /**
     * 是否展示更多清晰度
     *
     * @return 是否支持更改清晰度
     */
    public static boolean isMoreDefinition() {
        return CommonSpUtil.getConfigBean() != null && !CollectionUtil.isEmpty(CommonSpUtil.getConfigBean().getClarity());
    }

    /**
     * 读取频道列表数据上报时间间隔配置
     *
     * @return 上报时间间隔，默认60s
     */
    public static long getReportingInterval() {
        CommonConfigBean bean = CommonSpUtil.getConfigBean();
        // The configured string must parse as a long; an empty value falls back to 60.
        return (bean != null && !TextUtils.isEmpty(bean.getReportingInterval())) ? Long.parseLong(bean.getReportingInterval()) : 60;
    }

    /**
     * 直播用户是否是公众号登录
     *
     * @return 默认公众号登录，如果服务器返回LoginType不为0则不是公众号登录
     */
    public static boolean isUserOfficialAccountLogin() {
        CommonConfigBean bean = CommonSpUtil.getConfigBean();
        return bean == null || bean.getLoginType() == 0;
    }

    /**
     * 获取购物频道的缓存时长，即是上次请求到服务器有效数据至下次重新请求的时间
     *
     * @return 缓存时长，默认1800s
     */
    public static long getShoppingChannelCacheDuration() {
        CommonConfigBean bean = CommonSpUtil.getConfigBean();
        return bean != null ? bean.getAdExpire() : 60 * 30;
    }


    public static boolean isShowEducation(String id) {
        if (CommonSpUtil.getConfigBean() == null || CommonSpUtil.getConfigBean().getCategoryId() == null) {
            return true;
        }

        // Returns false only when a category id is configured and equals id; a null id against a
        // configured category yields true.
        return !CommonSpUtil.getConfigBean().getCategoryId().equals(id);
    }
}
