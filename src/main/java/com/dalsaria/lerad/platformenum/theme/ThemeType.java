package com.dalsaria.lerad.platformenum.theme;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 主题类型枚举类
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ThemeType {
    /**
     * 默认主题
     **/
    int THEME_DEFAULT = 0;

    /**
     * 内置主题
     **/
    int THEME_BUILD_IN = 1;

    /**
     * 自定义主题
     **/
    int THEME_CUSTOM = 2;

    /**
     * 内置主题 节气主题
     */
    int THEME_BUILD_IN_SPRING = 3;

}
