package com.dalsaria.standard.live.constant;

/**
 * Constants of the live SDK. The server addresses are placeholders (the real ones are not in the
 * code); com.torletro.utils.http.HostSetting points them at the server setting.
 */
public class CommonConstant {

    public static class BaseConstant {
        /**
         * Request paths are joined to this base address.
         */
        public static final String BASE_URL = "https://api.example";
    }

    public static class HtmlUrlConstant {
        public static final String HTML_USER_PROTOCOL = "https://api.example/html/protocol";
    }

    /**
     * Animation durations of the menus, in ms.
     */
    public static class AnimationTime {
        /**
         * The play and setting menus share 300 ms, while hiding the first setting level is
         * quicker, at 200 ms.
         */
        public static final long PLAY_MENU_TIME = 300;
        public static final long SETTING_MENU_TIME = 300;
        public static final long FIRST_SETTING_HIDE_TIME = 200;
    }

    /**
     * SDK status sent in the boot report: in use (foreground) or in the background.
     */
    public static class BootReport {
        /**
         * These are strings, matching the sdkStatus carried by SDKBackGroundEvent; compare them
         * with equals.
         */
        public static final String USING = "1";
        public static final String BACKGROUND = "2";
    }

    /**
     * SDK_STATUS is static and non-final, so one count spans the whole process and is shared by
     * every screen.
     */
    public static class ReportPlayTypeConstant {
        /**
         * How many SDK screens are resumed (BaseActivity counts it up and down).
         */
        public static int SDK_STATUS = 0;
    }
}
