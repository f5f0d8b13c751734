package com.dalsaria.lerad.platformenum.framework;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SDK 类型
 */
@Retention(RetentionPolicy.SOURCE)
@Deprecated
public @interface FrameWorkCategory {

    /**未定义的SDK*/
    int FRAMEWORK_UNKNOWN = -1;
    /**显示相关的*/
    int FRAMEWORK_DISPLAY = 0;
    /**声学设置相关的*/
    int FRAMEWORK_ACOUSTICS = 1;
    /**音效相关的*/
    int FRAMEWORK_AUDIO = 2;
    /**输入源相关的*/
    int FRAMEWORK_INPUTSOURCE = 3;
    /**系统设置相关*/
    int FRAMEWORK_SYSTEM = 4;
    /**led相关*/
    int FRAMEWORK_LED = 5;
    /**电池相关的*/
    int FRAMEWORK_BATTERY = 7;
    /**hdmicec相关*/
    int FRAMEWORK_HDMICEC = 8;

}
