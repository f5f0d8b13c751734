/*
 * Defines the shared constants through which components on the device find and talk to each other:
 * broadcast actions and extra keys, activity actions, service, provider and permission names,
 * provider Uris, and display-mode tables. The nested classes only group names; nothing here holds
 * changing state except the public mutable arrays and the Theme field. Every String field given a
 * literal is a compile-time constant that Java copies into each class that reads it, so changing a
 * value needs every dependent rebuilt. Matching is by exact text, so any component still using an
 * old string stops matching.
 */
package com.dalsaria.lerad.api;

import android.net.Uri;

/**
 * Lerad各个配置api定义
 * <p>
 * <p>
 * 1.key名称定义
 * 2.各个关键值定义
 */
public final class LeradAPI {

    /**
     * Mixes intent action strings with a few plain key strings such as is_child_mode and
     * user_is_login. Only the action strings belong in an IntentFilter; the keys name values
     * carried inside an intent.
     */
    public static final class BROADCAST {

        public static final String LERAD_BROADCAST_THEME_CHANGE = "com.dalsaria.theme_change";
        /**
         * 系统语言切换
         */
        public static final String LERAD_BROADCAST_SYSTEM_LANGUAGE_CHANGE = "com.dalsaria.language.change";
        /**
         * Uses a different prefix from most actions here, so it cannot be matched by a prefix
         * check on the com.dalsaria namespace; it must equal the broadcaster's string character
         * for character.
         */
        public static final String LERAD_BROADCAST_BLUETOOTH_CONTROLLER_CONNECT_SUCCESS = "com.dangs.rcautopair.success";
        /**
         * 启动引导结束
         */
        public static final String LERAD_BROADCAST_LAUNCHER_GUIDE_FINISH = "com.dalsaria.launcher.guide.finish";
        /**
         * 语音按键按下
         */
        public static final String LERAD_BROADCAST_VOICE_RECORD_START = "com.dalsaria.voicekey.down";
        /**
         * 语音按键抬起
         */
        public static final String LERAD_BROADCAST_VOICE_RECORD_END = "com.dalsaria.voicekey.up";
        /**
         * 菜单键长按
         */
        public static final String LERAD_MENU_LONG_PRESS = "com.dalsaria.menulongpress";
        /**
         * 信号源拔出
         */
        public static final String LERAD_BROADCAST_INPUT_SOURCE_PLUG_OUT = "com.mstar.tv.service.COMMON_EVENT_SIGNAL_PLUG_OUT";
        /**
         * These two share the prefix of the plug-out action above them, so any receiver for
         * input-source events should register all three strings separately.
         */
        public static final String LERAD_BROADCAST_INPUT_SOURCE_SWITCH = "com.mstar.tv.service.COMMON_EVENT_SIGNAL_AUTO_SWITCH";
        public static final String LERAD_BROADCAST_INPUT_SOURCE_UPDATE = "com.mstar.tv.service.COMMON_EVENT_SIGNAL_STATUS_UPDATE";
        /**
         * 低电量
         */
        public static final String LERAD_BROADCAST_LOW_BATTERY = "com.dalsaria.lowbattery";
        /**
         * 快捷方式键
         */
        public static final String LERAD_BROADCAST_SPECIAL_KEY_CLICK = "com.dalsaria.specialkey";
        /**
         * 电源键
         */
        public static final String LERAD_BROADCAST_POWER_KEY_CLICK = "com.dalsaria.powerkey";
        /**
         * intelligent box 关闭
         */
        public static final String LERAD_BROADCAST_INTELLIGENT_BOX_CLOSED = "com.dalsaria.leard.leradlauncher.intelligent.box.finish";
        /**
         * intelligent box 打开
         */
        public static final String LERAD_BROADCAST_INTELLIGENT_BOX_OPENED = "com.dalsaria.leard.leradlauncher.intelligent.box";
        /**
         * 8008麦克风挂载完成读卡器广播
         */
        public static final String LERAD_8008_READY = "com.dangs.device.8008mic.mounted";
        /**
         * 点击升级后关机
         */
        public static final String LERAD_BROADCAST_CLICK_UPDATE_AFTER_SHUT_DOWN = "com.dalsaria.update_system";
        /**
         * 工作模式切换
         */
        public static final String LERAD_BROADCAST_MODE_CHANGE = "com.dangs.workmode";
        /**
         * 登陆的广播
         */
        public static final String LERAD_BROADCAST_USER_LOGIN_RESULT = "com.dalsaria.leard.leradlauncher.user.login.result";


        /**
         * 登陆之后获得的 VIP 的信息
         */
        public static final String LERAD_BROADCAST_USER_VIP_TRANSACTION = "com.dalsaria.leard.leradlauncher.user.vip.transaction";

        /**
         * 是否儿童模式
         */
        public static final String LERAD_BROADCAST_IS_CHILD_MODE = "is_child_mode";

        /**
         * 用户是否登陆
         */
        public static final String LERAD_BROADCAST_USER_EXTRA_IS_LOGIN = "user_is_login";

        /**
         * 主页请求切换的结果
         */
        public static final String LERAD_BROADCAST_EXCHANGE_CHILD_MODE_RESULT = "com.dalsaria.leard.leradlauncher.exchange.child.mode.result";

        /**
         * DangDang Market
         */
        public static final class LERAD_MARKET {
            /**
             * ACTION is an action string, while PACKAGENAME and STATE are short key strings. The
             * int codes below are distinct values from 1 to 6, so a receiver can switch on them
             * directly.
             */
            public static final String ACTION = "com.dalsaria.lerad.market.install";
            public static final String PACKAGENAME = "packagename";
            public static final String STATE = "state";
            /**
             * Codes start at 1 with no zero, so an int read with a default of 0 cannot be mistaken
             * for any state.
             */
            public static final int INSTALLING = 1;
            public static final int INSTALL_FAILED = 2;
            public static final int INSTALL_WAITING = 3;
            /**
             * The uninstall codes follow the install codes in the same order, offset by 3: 4 pairs
             * with 1, 5 with 2, and 6 with 3.
             */
            public static final int UNINSTALLING = 4;
            public static final int UNINSTALL_FAILED = 5;
            public static final int UNINSTALL_WAITING = 6;
        }

    }

    /**
     * 一些常用的启动activity的Action
     */
    public static final class ACTIVITY {

        /**
         * 作为info启动时候的id
         */
        public static final String LERAD_ACTIVITY_INFO_ID = "id";
        /**
         * 启动HDMI源
         */
        public static final String LERAD_ACTIVITY_HDMI_BROWSER = "com.dalsaria.lerad.hdmi.browser";

        /**
         * 远程固件升级
         */
        public static final String LERAD_ACTIVITY_REMOTE_OTA = "com.dalsaria.lerad.ota3435.MAIN";
        /**
         * 开启用户登陆界面
         */
        public static final String LERAD_ACTION_LAUNCHER_LOGIN = "com.dalsaria.leard.user.login";
        /**
         * 开启关机界面
         */
        public static final String LERAD_ACTION_LAUNCHER_SHUT_DOWN = "com.dalsaria.leard.shutdown";
        /**
         * 开启快捷键界面
         */
        public static final String LERAD_ACTION_LAUNCHER_SPECIAL_KEY = "com.dalsaria.leard.special.key";
        /**
         * 开启 VIP 交易界面
         */
        public static final String LERAD_ACTION_LAUNCHER_VIP_TRANSACTION = "com.dalsaria.leard.user.vip.transaction";
        /**
         * 文件管理 U 盘弹窗
         */
        public static final String LERAD_ACTION_FILE_MANAGER_POP = "com.dalsaria.filemanager.usb.pop";
        /**
         * 开始局域网分享列表
         */
        public static final String LERAD_ACTIVITY_OPEN_NETWORK_SHARE = "com.dalsaria.filemanager.share.sharelist";
        /**
         * 自定义finish之后界面
         */
        public static final String LERAD_FINISH_AFTER_OPTION = "finishAfterOption";


    }

    /**
     * A single name string for the service; there is no class or package here, so callers supply
     * those from ETNA below.
     */
    public static final class SERVICE {
        public final static String LERAD_SERVICE_ETNA = "lerad.service.etna";
    }

    public static final class PROVIDER {
        public final static String SCHEME = "content://";

        public static final String LERAD_PROVIDER_SETTINGS = "lerad.provider.etna";

        public static final String LERAD_PROVIDER_SETTINGS_PATH = "propertys";

        public static final long LERAD_PROVIDER_SETTINGS_CONTENT_URI_THEME_ID = 10;

        public static final Uri LERAD_PROVIDER_SETTINGS_CONTENT_URI = Uri.parse(SCHEME + LERAD_PROVIDER_SETTINGS + "/" + LERAD_PROVIDER_SETTINGS_PATH);

        /**
         * Lerad 设置中的 Key 名
         */
        public static class SettingPropertyNames {
            /**
             * Each value is the key a reader or writer of the settings provider must use exactly.
             * The names are grouped by topic: room, power, ROM, launcher, device, location,
             * display, process, theme and remote-control data.
             */
            public static final String CUSOR_COLUMN_ROMINFO_CURRENT_NAME = "current_room_name";
            public static final String CUSOR_COLUMN_ROMINFO_CURRENT_CODE = "current_room_code";
            public static final String CURSOR_POWER_SAVING_MODE = "power_saving_mode";
            public static final String CURSOR_COLUMN_ROMINFO_ID = "rom_id";
            public static final String CURSOR_COLUMN_ROMINFO_VNAME = "rom_vname"; //当前版本
            public static final String CURSOR_COLUMN_ROMINFO_VNAME_NEW = "rom_vname_new";//最新版本
            public static final String CURSOR_COLUMN_ROMINFO_CODE = "rom_code";
            public static final String CURSOR_COLUMN_ROMINFO_SIZE = "rom_size";
            public static final String CURSOR_COLUMN_ROMINFO_DESC = "rom_desc";
            public static final String CURSOR_COLUMN_ROMINFO_UPDATE = "rom_update";
            public static final String CURSOR_COLUMN_ROMINFO_IGNORE = "rom_update_ignore";
            public static final String CURSOR_COLUMN_ROMINFO_FILE_PATH = "rom_file_path";

            /**
             * Launcher update fields form one group under the launcher_ prefix. The file path and
             * file name are separate keys, so a full path is not read from one alone.
             */
            public static final String CURSOR_COLUMN_LAUNCHER_INFO_ID = "launcher_id";
            public static final String CURSOR_COLUMN_LAUNCHER_INFO_VERSION_NAME = "launcher_version_name";
            public static final String CURSOR_COLUMN_LAUNCHER_INFO_VERSION_CODE = "launcher_version_code";
            public static final String CURSOR_COLUMN_LAUNCHER_INFO_APP_NAME = "launcher_app_name";
            public static final String CURSOR_COLUMN_LAUNCHER_INFO_PACKAGE_NAME = "launcher_package_name";
            public static final String CURSOR_COLUMN_LAUNCHER_INFO_APP_ICON = "launcher_app_icon";
            public static final String CURSOR_COLUMN_LAUNCHER_INFO_NEED_UPDATE = "launcher_need_update";
            public static final String CURSOR_COLUMN_LAUNCHER_INFO_APP_UPDATE_INFO = "launcher_app_update_info";
            public static final String CURSOR_COLUMN_LAUNCHER_INFO_FILE_PATH = "launcher_down_file_path";
            public static final String CURSOR_COLUMN_LAUNCHER_INFO_FILE_NAME = "launcher_file_name";

            public static final String CURSOR_COLUMN_SPC_DEVICE_NAME = "spc_device_name";
            public static final String CURSOR_COLUMN_DEVICEINFO_NAME = "device_name";

            /**
             * These four location keys each have a twin below with an _auto suffix. The two sets
             * are distinct keys, so writing one does not change the other.
             */
            public static final String CURSOR_COLUMN_LOCATION_CODE = "location_code";
            public static final String CURSOR_COLUMN_LOCATION_PROVINCE = "location_province";
            public static final String CURSOR_COLUMN_LOCATION_CITY = "location_city";
            public static final String CURSOR_COLUMN_LOCATION_DISTRICT = "location_district";

            public static final String CURSOR_COLUMN_LOCATION_CODE_AUTO = "location_code_auto";
            public static final String CURSOR_COLUMN_LOCATION_PROVINCE_AUTO = "location_province_auto";
            public static final String CURSOR_COLUMN_LOCATION_CITY_AUTO = "location_city_auto";
            public static final String CURSOR_COLUMN_LOCATION_DISTRICT_AUTO = "location_district_auto";

            public static final String CURSOR_COLUMN_AUTO_TRAPEZOID_AFTER_BOOT = "auto_trapezoid_after_boot";

            public static final String CURSOR_COLUMN_SCREENSAVER_TYPE = "screensaver_type";
            public static final String CURSOR_COLUMN_SCREENSAVER_TYPE_NAME = "screensaver_type_name";
            public static final String CURSOR_COLUMN_SEARCH_CONTROLLER = "search_remote_controller";
            public static final String CURSOR_COLUMN_REMOTE_CONTROL_OTA_INFO = "remote_control_info";
            public static final String CURSOR_COLUMN_PROCESS_KILL_LIST = "process_kill_list";
            public static final String CURSOR_COLUMN_USER_CHANGE_PROCESS_LIMIT = "user_change_process_limit";
            public static final String CURSOR_COLUMN_THEME_CHANGE = "theme_change";
            public static final String CURSOR_COLUMN_APP_AUTO_UPDATE = "app_auto_update";

            public static final String CURSOR_PERCENTAGE_STATE = "current_percentage_state";
            public static final String CURSOR_COLUMN_REMOTE_VOICE_WAKEUP_CLOSE_SCOPE = "spc_remote_voice_wakeup_close_scope";
            public static final String CURSOR_COLUMN_REMOTE_VOICE_WAKEUP_SENSITIVITY = "spc_remote_voice_wakeup_sensitivity";
            public static final String CURSOR_COLUMN_REMOTE_VOICE_FARRECODE = "spc_remote_voice_farrecode_status";

            /**
             * Remote-control firmware fields. The local and remote version names are separate
             * keys, so comparing them needs both read.
             */
            public static final String CURSOR_COLUMN_REMOTE_CONTROL_OTA_LOCAL_VERNAME = "remote_control_local_vername";
            public static final String CURSOR_COLUMN_REMOTE_CONTROL_OTA_VERNAME = "remote_control_vername";
            public static final String CURSOR_COLUMN_REMOTE_CONTROL_OTA_MANUFACTOR = "remote_control_manufactor";
            public static final String CURSOR_COLUMN_REMOTE_CONTROL_OTA_FILEPATH = "remote_control_filepath";
            public static final String CURSOR_COLUMN_REMOTE_CONTROL_OTA_MD5 = "remote_control_md5";
        }

        public static class Vesuvius {
            public static final String LERAD_PROVIDER_BLACK_WHITE = "lerad.provider.vesuvius.blackwhite";
            public static final String LERAD_PROVIDER_PATH_BLACK = "blackapp";
            public static final String LERAD_PROVIDER_PATH_WHITE = "whiteapp";

            public static final Uri LERAD_PROVIDER_BLACK_URI = Uri.parse(SCHEME + LERAD_PROVIDER_BLACK_WHITE + "/" + LERAD_PROVIDER_PATH_BLACK);
            public static final Uri LERAD_PROVIDER_WHITE_URI = Uri.parse(SCHEME + LERAD_PROVIDER_BLACK_WHITE + "/" + LERAD_PROVIDER_PATH_WHITE);
        }
    }

    /**
     * A package name and class name pair, the two parts needed to name one component explicitly,
     * for example in ComponentName.
     */
    public static final class ETNA {
        public final static String ETNA_RUN_PACKAGENAME = "com.dalsaria.lerad.etna.sample";
        public final static String ETNA_RUN_CLASSNAME = "com.dalsaria.lerad.etna.core.EtnaService";
    }

    /**
     * Shares its simple name with PROVIDER.Vesuvius. Code importing both must qualify one of them
     * to tell them apart.
     */
    public static final class Vesuvius {
        public final static String VESUVIUS_RUN_PACKAGENAME = "com.dalsaria.lerad.vesuvius.sample";
        public final static String VESUVIUS_RUN_CLASSNAME = "com.dalsaria.lerad.vesuvius.core.EtnaService";
    }


    /**
     * 内容提供者相关常量
     */
    public static final class CONTENT_PROVIDER {
        /**
         * Duplicates PROVIDER.SCHEME; this one is not used by the USER strings below, which embed
         * the scheme themselves.
         */
        public final static String SCHEME = "content://";

        /**
         * 用户信息
         */
        public static final class USER {
            /**
             * Ends in a slash, so the paths appended below must not start with one.
             */
            public static final String USER_INFO_SCHEME_AUTHORITY = "content://com.leradlauncher.userinfo/";

            public static final String USER_INFO_AUTHORITY = "com.leradlauncher.userinfo";
            public static final String USER_INFO_STR_URI_PATH = "userinfo_str";
            public static final String USER_INFO_URI_PATH = "userinfo";

            public static final String USER_INFO_JSON = "userinfo_json";

            public static final String URI_STR = USER_INFO_SCHEME_AUTHORITY + USER_INFO_URI_PATH;
            public static final String URI_USER_STR = USER_INFO_SCHEME_AUTHORITY + USER_INFO_STR_URI_PATH;

            /**
             * Column names expected in a user-info cursor; a read with a name missing from the
             * cursor finds no column.
             */
            public static final String CURSOR_USER_ID = "user_id";
            public static final String CURSOR_USER_NICKNAME = "user_nickname";
            public static final String CURSOR_USER_AVATAR = "user_avatar";
        }
    }

    public static final class ROUTE {
    }

    public static final class PROJECTION_MANAGER {
        public final static String PACKAGE_NAME_PROJECTION_MANAGER = "com.dalsaria.zhushou.os";
    }

    public static final class USER {

    }

    public static final class DisplayB2 {
        /**
         * Runs parallel to HDMI_TITLE: both hold 17 entries, and index i names the same mode in
         * each. For example, index 6 is 1080p60hz here and 1080P-60Hz there, and index 5 pairs
         * smpte24hz with 4K2K-SMPTE. Adding, removing or reordering an entry in one array without
         * the other shifts every later title onto the wrong mode.
         */
        public final static String[] HDMI_LIST = {
                "2160p60hz",
                "2160p50hz",
                "2160p30hz",
                "2160p25hz",
                "2160p24hz",
                "smpte24hz",
                "1080p60hz",
                "1080p50hz",
                "1080p24hz",
                "720p60hz",
                "720p50hz",
                "1080i60hz",
                "1080i50hz",
                "576p50hz",
                "480p60hz",
                "576i50hz",
                "480i60hz"
        };

        /**
         * Display titles for HDMI_LIST by index. final fixes only the array reference, so an
         * element written here is seen by every reader.
         */
        public final static String[] HDMI_TITLE = {
                "4K2K-60Hz",
                "4K2K-50Hz",
                "4K2K-30Hz",
                "4K2K-25Hz",
                "4K2K-24Hz",
                "4K2K-SMPTE",
                "1080P-60Hz",
                "1080P-50Hz",
                "1080P-24Hz",
                "720P-60Hz",
                "720P-50Hz",
                "1080I-60Hz",
                "1080I-50Hz",
                "576P-50Hz",
                "480P-60Hz",
                "576I-50Hz",
                "480I-60Hz"
        };

        /**
         * Three entries with no matching title array, so the strings themselves serve as both
         * value and label.
         */
        public final static String[] DOLBY_VISION_TYPE = {
                "DV_RGB_444_8BIT",
                "LL_YCbCr_422_12BIT",
                "LL_RGB_444_12BIT"
        };

        /**
         * Paired by index with CVBS_MODE_TITLE_LIST: 480cvbs with NTSC at 0, and 576cvbs with PAL
         * at 1.
         */
        public static final String[] CVBS_MODE_VALUE_LIST = {
                "480cvbs",
                "576cvbs"
        };

        public static final String[] CVBS_MODE_TITLE_LIST = {
                "NTSC",
                "PAL"
        };
    }

    /**
     * 定义了权限相关内容的常量
     */
    public static final class PERMISSION {
        /**
         * Permission name strings. Provider access is split into separate READ and WRITE names
         * that differ only in their suffix.
         */
        public static final String LERAD_PERMISSION_SERVICE_ETNA = "lerad.permission.service.etna";

        public static final String LERAD_PERMISSION_PROVIDER_ETNA_READ = "lerad.permission.provider.etna.READ";
        public static final String LERAD_PERMISSION_PROVIDER_ETNA_WRITE = "lerad.permission.provider.etna.WRITE";

        public static final String LERAD_PERMISSION_SERVICE_TSINLING = "lerad.permission.service.tsinling";
    }

    public static final class Error {
        /**
         * A negative sentinel value; a result equal to -100 signals the error case, so callers
         * compare against this exact constant.
         */
        public static final int GET_SCREEN_INT_TYPE_ERROR = -100;
    }

    /**
     * Marked deprecated, so each use of it draws a compiler deprecation warning.
     */
    @Deprecated
    public enum Theme {
        /**
         * The constant names and stored strings differ. For example, THEME_LIGHT.name() returns
         * THEME_LIGHT, while getTheme() returns theme_light. Code that exchanges the value must
         * use getTheme(), not name() or toString().
         */
        THEME_LIGHT("theme_light"), THEME_DARK("theme_dart");
        /**
         * Public and not final, so assigning it changes the value for every holder of that
         * constant for the life of the process.
         */
        public String theme;

        /**
         * Enum constructors are implicitly private. This one runs once per constant when Theme is
         * initialised.
         */
        Theme(String theme) {
            this.theme = theme;
        }

        public String getTheme() {
            return theme;
        }
    }
}
