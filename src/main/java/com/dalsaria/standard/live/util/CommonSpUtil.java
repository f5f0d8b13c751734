/*
 * Wraps Android SharedPreferences for the app. A static Context set by init backs every call,
 * SpName picks the preferences file and SpKey picks the entry. Every overload without an SpName
 * targets the CONFIG file. Each write opens an editor and calls commit, which writes synchronously
 * and blocks the caller until the write finishes. On top of the raw accessors sit typed reads that
 * decode JSON strings stored under fixed keys into beans through FastJsonUtil.
 */
package com.dalsaria.standard.live.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalsaria.standard.live.bean.ShoppingChannelBean;
import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.http.response.ShoppingChannelAdListResponse;

import java.util.ArrayList;
import java.util.List;

public class CommonSpUtil {
    /**
     * Must be set by init before any other method runs, because getSp dereferences it directly and
     * a call before init throws NullPointerException.
     */
    public static Context context;

    public static void init(Context app) {
        context = app;
    }

    /**
     * Each constant's name is the file name passed to getSharedPreferences. The enum is private,
     * so outside code can call only the overloads that take no SpName and therefore use CONFIG.
     */
    private enum SpName {
        CONFIG("config"),
        ;
        public String name;

        SpName(String name) {
            this.name = name;
        }
    }

    /**
     * Each constant maps to the string key stored in the file. The key strings must stay
     * unchanged, or values written earlier become unreachable.
     */
    public enum SpKey {
        USER_TOKEN("user_token"), //usertoken
        USER_INFO("dalsaria_user_info"), //用户信息
        SCREEN_SIZE_KEY("screen_size_key"),//屏幕大小
        VIDEO_DEFINITION_SETTING("video_definition_setting"),//视频清晰度设置
        CHANNEL_PLAYER_TYPE("channel_player_type"),//播放器
        START_DEFAULT_FAVORITE("start_default_favorite"),
        START_RUNNING("start_running"),//isStart Running
        REVERSE_TAB_CHANNEL("reverse_tab_channel"),//翻转标签频道
        LOOK_USER_AGREEN("look_user_agreen"),//看过用户协议
        LAST_PLAY_CHANNEL_INFO("last_play_channel_info"),//上次直播内容

        //广告
        SHOPPING_CHANNEL_AD("shopping_channel_ad"),//购物频道广告
        BASE_CONFIG_DATA("base_config_data"),//基础配置接口的配置信息

        IP_SHIFT_REQUEST_DATA("ip_shift_request_data"),

        CHANNEL_TRY_TIME_INFO("channel_try_time_info"),

        //退出
        QUIT_TICKET("quit_ticket"),
        QUIT_CODE("quit_code"),
        QUIT_URL("quit_url"),
        QUIT_URL_NOT_NULL("quit_url_not_null"),
        AREA_NAME("area_name"),

        OS_LOGIN_USER_ID("os_login_user_id"),//oslive的用户id
        LAST_EXIT_FULL_ACTIVITY_TIME("last_exit_full_activity_time"),//退出 fullactivity 时的时间戳
        LAST_EXIT_AREA_CP("last_exit_area_cp)"),

        ;
        public final String key;

        SpKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    public static SharedPreferences getSp(SpName spName) {
        // MODE_PRIVATE restricts the file to this app, and the SharedPreferences instance is
        // looked up again on each call.
        return context.getSharedPreferences(spName.name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getSpE(SpName spName) {
        return getSp(spName).edit();
    }

    /**
     * contains tells an absent key apart from a stored value that equals the default, which the
     * getters with defaults cannot do.
     */
    public static boolean contains(SpKey spKey) {
        return contains(SpName.CONFIG, spKey);
    }

    public static boolean getBoolean(SpKey spKey, boolean defValue) {
        return getBoolean(SpName.CONFIG, spKey, defValue);
    }

    public static int getInt(SpKey spKey, int defValue) {
        return getInt(SpName.CONFIG, spKey, defValue);
    }

    public static String getString(SpKey spKey, String defValue) {
        return getString(SpName.CONFIG, spKey, defValue);
    }

    public static long getLong(SpKey spKey, long defValue) {
        return getLong(SpName.CONFIG, spKey, defValue);
    }

    public static boolean contains(SpName spName, SpKey spKey) {
        return getSp(spName).contains(spKey.getKey());
    }

    public static boolean getBoolean(SpName spName, SpKey spKey, boolean defValue) {
        // Reading a key that was stored with a different type makes SharedPreferences throw
        // ClassCastException.
        return getSp(spName).getBoolean(spKey.getKey(), defValue);
    }

    public static int getInt(SpName spName, SpKey spKey, int defValue) {
        return getSp(spName).getInt(spKey.getKey(), defValue);
    }

    public static String getString(SpName spName, SpKey spKey, String defValue) {
        return getSp(spName).getString(spKey.getKey(), defValue);
    }

    public static long getLong(SpName spName, SpKey spKey, long defValue) {
        return getSp(spName).getLong(spKey.getKey(), defValue);
    }

    public static void putBoolean(SpKey spKey, boolean value) {
        putBoolean(SpName.CONFIG, spKey, value);
    }

    public static void putInt(SpKey spKey, int value) {
        putInt(SpName.CONFIG, spKey, value);
    }

    public static void putString(SpKey spKey, String value) {
        putString(SpName.CONFIG, spKey, value);
    }

    public static void putLong(SpKey spKey, long value) {
        putLong(SpName.CONFIG, spKey, value);
    }

    public static void putBoolean(SpName spName, SpKey spKey, boolean value) {
        SharedPreferences.Editor editor = getSpE(spName);
        editor.putBoolean(spKey.getKey(), value);
        // commit writes synchronously on the calling thread, and its success flag is not passed
        // back to callers.
        editor.commit();
    }

    public static void putInt(SpName spName, SpKey spKey, int value) {
        SharedPreferences.Editor editor = getSpE(spName);
        editor.putInt(spKey.getKey(), value);
        editor.commit();
    }

    public static void putString(SpName spName, SpKey spKey, String value) {
        SharedPreferences.Editor editor = getSpE(spName);
        editor.putString(spKey.getKey(), value);
        editor.commit();
    }

    public static void putLong(SpName spName, SpKey spKey, long value) {
        SharedPreferences.Editor editor = getSpE(spName);
        editor.putLong(spKey.getKey(), value);
        editor.commit();
    }

    public static void remove(SpKey spKey) {
        remove(SpName.CONFIG, spKey);
    }

    public static void remove(SpName spName, SpKey spKey) {
        SharedPreferences.Editor editor = getSpE(spName);
        // Removes the entry from the file, so contains turns false and the getters fall back to
        // their defaults.
        editor.remove(spKey.getKey());
        editor.commit();
    }

    /**
     * Returns an empty string when no token is stored.
     */
    public static String getToken() {
        return getString(SpKey.USER_TOKEN, "");
    }

    public static UserInfoBean getUserInfo() {
        UserInfoBean userInfoBean = null;
        String userJson = getString(SpKey.USER_INFO, "");
        // An absent or empty stored string yields null without any parsing.
        if (!TextUtils.isEmpty(userJson)) {
            FastJsonUtil fastJsonUtil = FastJsonUtil.getInstance();
            userInfoBean = fastJsonUtil.fromJson(userJson, UserInfoBean.class);
        }
        return userInfoBean;
    }

    public static boolean isLogin() {
        String token = getString(SpKey.USER_TOKEN, "");
        // Logged in means any non-empty token string; the token itself is not validated.
        return !TextUtils.isEmpty(token);
    }

    public static List<ShoppingChannelBean> getShoppingChannelAdBean() {

        List<ShoppingChannelBean> result = new ArrayList<>();
        String shoppingChannelAdData = getString(SpKey.SHOPPING_CHANNEL_AD, "");
        // Returns an empty ArrayList when nothing is stored; otherwise it returns whatever getList
        // gives on the parsed response.
        if (!TextUtils.isEmpty(shoppingChannelAdData)) {
            FastJsonUtil fastJsonUtil = FastJsonUtil.getInstance();
            ShoppingChannelAdListResponse response = fastJsonUtil.fromJson(shoppingChannelAdData, ShoppingChannelAdListResponse.class);
            result = response.getList();
        }
        return result;

    }

    public static CommonConfigBean getConfigBean() {

        CommonConfigBean result = null;
        String configBeanData = getString(SpKey.BASE_CONFIG_DATA, "");
        // Returns null when no base config is stored, so callers must handle a null bean.
        if (!TextUtils.isEmpty(configBeanData)) {
            FastJsonUtil fastJsonUtil = FastJsonUtil.getInstance();
            result = fastJsonUtil.fromJson(configBeanData, CommonConfigBean.class);
        }
        return result;

    }
}
