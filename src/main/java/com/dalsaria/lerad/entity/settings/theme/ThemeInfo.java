/*
 * Holds a theme's name, version and APK path as a serializable bean, plus two static values shared
 * by every caller: the default theme name and a theme directory path.
 */
package com.dalsaria.lerad.entity.settings.theme;

import com.dalsaria.lerad.api.LeradAPI;

import java.io.Serializable;

/**
 * 主题类，类名：ThemeInfo
 */
@Deprecated
public class ThemeInfo implements Serializable {

    /**
     * Read once when the class is initialised, from the light theme of LeradAPI; as a non-final
     * static, any later assignment changes it for all users.
     */
    public static String defaultTheme = LeradAPI.Theme.THEME_LIGHT.getTheme();
    public static String themePath = "/system/theme";
    /**
     * 主题名称
     */
    public String themeName;
    /**
     * 主题版本
     */
    public String version;

    /**
     * 主题APK路径
     */
    public String themeApkPath;

    public String getThemeApkPath() {
        return themeApkPath;
    }


    public String getThemeName() {
        return themeName;
    }

    public String getVersion() {
        return version;
    }


    public void setThemeApkPath(String themeApkPath) {
        this.themeApkPath = themeApkPath;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
