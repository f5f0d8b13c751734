/*
 * Names the integer codes that say which kind of settings value an event carries, with UNKNOW (-1)
 * for codes that do not match.
 */
package com.dalsaria.lerad.entity.settings;

public enum  SettingsValueType {

    /**
     * 运动但凡回调
     */
    SINGLE(0),
    /**
     * 梯形矫正
     */
    TRAPEZOIDAL(1),
    /**
     * 啥都不需要回调
     */
    NULL(2),
    /**
     * 无梯形矫正
     */
    STEPLESSROOM(3),
    /**
     * 开关   开关点亮与关闭
     */
    SWITCH(4),
    /**
     * 信号源
     */
    VIDEO(5),
    /**
     * 画面模式
     */
    SCREENVALUE(6),
    /**
     * 投影编号
     */
    SINGLESTRING(7),
    /**
     * 未知的类型
     */
    UNKNOW(-1);

    /**
     * The field is public and non-final, and getCode returns the same value.
     */
    public int code;

    SettingsValueType(int code) {
        this.code = code;
    }

    /**
     * Linear scan over values(); for example, convert(4) returns SWITCH and convert(8) returns
     * UNKNOW.
     */
    public static SettingsValueType convert(int code) {
        for (SettingsValueType value : SettingsValueType.values()) {
            if (code == value.code) {
                return value;
            }
        }
        return UNKNOW;
    }

    public int getCode() {
        return code;
    }
}
