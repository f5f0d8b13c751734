/*
 * Maps screensaver kinds to an int code, a JSON key name and an older display name, and converts
 * each of these back to a constant. Each lookup scans values() in declaration order, returns the
 * first match and falls back to SCREEN_UN_KNOW.
 */
package com.dalsaria.lerad.platformenum.screensaver;

/**
 * 屏保种类枚举类
 */
public enum ScreenSaverType {
    /**
     * 未知屏保
     */
    SCREEN_UN_KNOW(-1, "json_screen_saver_unknown", "未知屏保"),
    /**
     * 风景屏保
     */
    SCREEN_SIGHTS(3, "json_screen_saver_landscape", "风景屏保"),
    /**
     * 影视屏保
     */
    SCREEN_FILMS(0, "json_screen_saver_content", "影视屏保"),
    /**
     * 内容屏保
     */
    SCREEN_CONTENT(0, "json_screen_saver_content", "内容屏保"),
    /**
     * 动态屏保
     */
    SCREEN_DYNAMIC(4, "json_screen_saver_dynamic", "动态屏保"),
    /**
     * 表盘屏保
     */
    SCREEN_DIAL(101, "json_screen_saver_dial_clock", "表盘屏保"),
    /**
     * 数字屏保
     */
    SCREEN_NUMBER(102, "json_screen_saver_digital_clock", "数字屏保"),
    /**
     * 自定义屏保
     */
    SCREEN_CUSTOM(103, "json_screen_saver_custom", "自定义屏保");

    public int code;
    public String name;
    public String oldName;

    ScreenSaverType(int code, String name, String oldName) {
        this.code = code;
        this.name = name;
        this.oldName = oldName;
    }

    /**
     * SCREEN_FILMS and SCREEN_CONTENT share both this name and the code 0, so this method and
     * convert(int) always return SCREEN_FILMS for them, and only oldConvert can yield
     * SCREEN_CONTENT. A null name throws NullPointerException.
     */
    public static ScreenSaverType convert(String name) {
        for (ScreenSaverType type : ScreenSaverType.values()) {
            if (name.equals(type.getName())) {
                return type;
            }
        }
        return SCREEN_UN_KNOW;
    }

    public static ScreenSaverType convert(int code) {
        for (ScreenSaverType type : ScreenSaverType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return SCREEN_UN_KNOW;
    }

    /**
     * Matches on the older name; for example, the text 内容屏保 gives SCREEN_CONTENT. A null argument
     * throws NullPointerException.
     */
    public static ScreenSaverType oldConvert(String typeStr) {
        for (ScreenSaverType type : ScreenSaverType.values()) {
            if (typeStr.equals(type.getOldName())) {
                return type;
            }
        }
        return SCREEN_UN_KNOW;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getOldName() {
        return oldName;
    }

    /**
     * The setters change the single shared constant, so every later lookup by any caller sees the
     * new value.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }
}
