/*
 * Maps the integer type codes of room push signals to named constants, with UNKNOWN (-1) as the
 * catch-all.
 */
package com.dalsaria.lerad.entity.push;

/**
 * descripe：房间信号推送类型
 */

public enum PushType {

    /**
     * 消息类型
     */
    MESSAGE(0),
    /**
     * 会议开始 和结束的倒计时
     */
    DIALOG(1),
    /**
     * 房间布线变化
     */
    SIGNAL_REFRESH(2),
    /**
     * app里的相关操作
     */
    APP_CONTROL(3),
    /**
     * 投影中触发设置
     */
    LINK_SUPPORT(4),
    /**
     * 未知类型
     */
    UNKNOWN(-1);

    public int code;

    PushType(int code) {
        this.code = code;
    }

    /**
     * Scans the constants in declaration order and returns the first with a matching code; any
     * code not listed, e.g. convert(9), yields UNKNOWN.
     */
    public static PushType convert(int code) {
        for (PushType value : PushType.values()) {
            if (value.code == code)
                return value;
        }
        return UNKNOWN;
    }

}
