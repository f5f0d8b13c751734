/*
 * Describes one theme by name, path, version, a top-level type code and an inner type code, and is
 * serializable. Both codes are plain ints whose meanings are listed on the fields, and nothing
 * here checks them.
 */
package com.dalsaria.lerad.entity.theme;

import java.io.Serializable;

public class ThemeInfo implements Serializable {

    /**
     * 主题名称
     */
    public String themeName;
    /**
     * 主题路径
     */
    public String themePath;
    /**
     * 主题版本
     */
    public String version;
    /**
     * 主题 类型  0 默认主题 1.内置主题 2.自定义主题
     */
    public int type;
    /**
     * 内置主题：10 色彩主题 20 DIY 主题 30 节气主题 40  视频主题 50 应用主题 60 状态栏主题 70 音效主题  100 升级包不完整
     */
    public int innerType;

    public int getInnerType() {
        return innerType;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getThemePath() {
        return themePath;
    }

    public int getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }


    /**
     * Accepts any int, including codes such as 100, which the field's list marks as an incomplete
     * upgrade package.
     */
    public void setInnerType(int innerType) {
        this.innerType = innerType;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void setThemePath(String themePath) {
        this.themePath = themePath;
    }

    /**
     * Stores any int as given, so a value outside 0 to 2 is kept unchanged.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Quotes the three strings and prints both type codes as raw numbers.
     */
    @Override
    public String toString() {
        return "ThemeInfo{" +
                "themeName='" + themeName + '\'' +
                ", themePath='" + themePath + '\'' +
                ", version='" + version + '\'' +
                ", type=" + type +
                ", innerType=" + innerType +
                '}';
    }
}
