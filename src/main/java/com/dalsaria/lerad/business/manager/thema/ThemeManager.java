/*
 * Reads and writes the current theme as a JSON-serialized ThemeInfo through SettingsUtils, using
 * one shared Gson instance. Type 2 marks a custom theme, and any other type goes through the
 * default or build-in path. For types 1 and 3, the theme file is the first non-directory entry in
 * a built-in folder, and its version name is read from it as an APK archive. saveThemeInfo
 * dispatches on the type, and each save method refuses the other kind.
 */
package com.dalsaria.lerad.business.manager.thema;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalsaria.lerad.entity.theme.ThemeInfo;
import com.dalsaria.lerad.util.SettingsUtils;
import com.google.gson.Gson;

import java.io.File;

/***
 *
 * Project Name:LeradApi
 * Class:   ThemeManager
 * Description:
 * 1:主题管理器
 *
 ***/
public class ThemeManager {
    /**
     * These are relative paths with no leading slash, so File resolves them against the process
     * working directory.
     */
    public static final String THEME_PATH = "system/theme/";//内置主题地址
    public static final String THEME_DARK_PATH = "system/theme/theme_dark";//极夜主题地址
    public static final String SPRING_THEME_PATH = "system/springTheme";//内置春节地址
    public Gson mGson;

    public ThemeManager(){
        mGson = new Gson();
    }
    /**
     * 获取当前主题信息
     * @param context
     * @return 当前主题信息对象ThemeInfo
     */
    public ThemeInfo getCurrentThemeInfo(Context context){
        String currentThemeInfoStr = SettingsUtils.getThemeInfo(context);
        // Gson returns null for a null or empty string, so the result is null when nothing usable
        // is stored.
        return mGson.fromJson(currentThemeInfoStr, ThemeInfo.class);
    }

    /**
     * 保存主题信息
     * @param themeInfo 不能为空
     * @param context
     */
    public void saveThemeInfo(Context context, ThemeInfo themeInfo) {
        // Type 2 goes to the custom path; every other value, including unknown ones, is saved as a
        // default or build-in theme.
        if (themeInfo.getType() != 2) {
            saveDefaultOrBuildInThemeInfo(context, themeInfo);
        } else {
            saveCustomThemeInfo(context, themeInfo);
        }
    }

    private void saveCurrentThemeInfo(Context context, String themeJson) {
        SettingsUtils.updateTheme(context, themeJson);
    }


    /**
     * 构建自定义主题，主题类型固定为自定义(2)
     * @param context
     * @param type 内部主题类型
     * @param themeName 主题名称
     * @param themePath 主题地址
     * @return 自定义主题信息
     */
    public ThemeInfo buildCustomThemeInfo(Context context, int type, String themeName, String themePath) {
        ThemeInfo themeInfo = new ThemeInfo();
        // The type is forced to 2 whatever inner type is passed. The version comes from themePath
        // read as an APK, or is empty if the file is missing or cannot be parsed.
        themeInfo.setType(2);
        themeInfo.setThemePath(themePath);
        themeInfo.setInnerType(type);
        themeInfo.setThemeName(themeName);
        themeInfo.setVersion(apkInfo(context, themePath));
        return themeInfo;
    }


    /**
     * 构建默认主题
     * @param context
     * @param type 主题类型： 1： 内置主题 THEME_TYPE_BUILD_IN(1)；3： 春节主题 THEME_TYPE_SPRING(3);
     *                       其他:默认主题 type 赋值为 0 ，其他参数不进行复制。
     * @return 默认主题信息
     */
    public ThemeInfo buildDefaultOrBuildInThemeInfo(Context context, int type) {
        ThemeInfo themeInfo = new ThemeInfo();
        // Only types 0, 1 and 3 set any field; any other value, for example 5, returns a ThemeInfo
        // with nothing set here.
        if (type == 0) {
            themeInfo.setType(type);
        } else if (type == 1) {
            themeInfo.setType(type);
            // The path is the first non-directory entry under the built-in folder, or empty if
            // there is none, and the version is then read from that path.
            themeInfo.setThemePath(getBuildInThemePath(THEME_PATH));
            themeInfo.setVersion(apkInfo(context, themeInfo.getThemePath()));
        } else if (type == 3) {
            themeInfo.setType(type);
            themeInfo.setThemePath(getBuildInThemePath(SPRING_THEME_PATH));
            themeInfo.setVersion(apkInfo(context, themeInfo.getThemePath()));
        }
        return themeInfo;
    }

    /**
     * 保存默认主题
     * @param context
     * @param type 主题类型： 1： 内置主题 THEME_TYPE_BUILD_IN(1)；3： 春节主题 THEME_TYPE_SPRING(3);
     *                       其他:默认主题
     */
    public void saveDefaultOrBuildInThemeInfo(Context context, int type) {
        // Type 2 returns without writing anything; custom themes are saved through
        // saveCustomThemeInfo instead.
        if (type == 2) {
            return;
        }
        ThemeInfo themeInfo = buildDefaultOrBuildInThemeInfo(context, type);
        saveCurrentThemeInfo(context, mGson.toJson(themeInfo));
    }


    public void saveDefaultOrBuildInThemeInfo(Context context, ThemeInfo themeInfo) {
        if (themeInfo.getType() == 2) {
            return;
        }
        saveCurrentThemeInfo(context, mGson.toJson(themeInfo));
    }


    public void saveCustomThemeInfo(Context context, ThemeInfo themeInfo) {
        // Non-custom types return without writing, which leaves the stored theme unchanged.
        if (themeInfo.getType() != 2) {
            return;
        }
        saveCurrentThemeInfo(context, mGson.toJson(themeInfo));
    }

    /**
     * 根据指定的主题类型 判断主题是否存在
     * @param type
     * @return
     */
    public boolean isThemeValid(int type) {
        // Only types 1 and 3 can be valid. A folder counts when it exists and listFiles returns at
        // least one entry, which may itself be a subdirectory. A folder holding only
        // subdirectories therefore passes here, yet getBuildInThemePath returns an empty path for
        // it.
        switch (type) {
            case 1: {
                File file = new File(THEME_PATH);
                if (!file.exists()) {
                    return false;
                }
                File[] list = file.listFiles();
                if (list == null || list.length == 0) {
                    return false;
                }
                return true;
            }
            case 3: {
                File file = new File(SPRING_THEME_PATH);
                if (!file.exists()) {
                    return false;
                }
                File[] list = file.listFiles();
                if (list == null || list.length == 0) {
                    return false;
                }
                return true;
            }
            case 0:
            case 2:
            default:
                return false;
        }
    }


    /**
     * Returns the first entry that is not a directory, in File.list order, which is unspecified.
     * Returns an empty string when the path is missing, is not a directory, or holds only
     * subdirectories.
     */
    private String getBuildInThemePath(String themePath) {
        File file = new File(themePath);
        if (file.exists() && file.isDirectory()) {
            String[] ths = file.list();
            for (String th : ths) {
                File tmp = new File(themePath + File.separator + th);
                if (!tmp.isDirectory()) {
                    return tmp.getPath();
                }
            }
        }
        return "";
    }

    /**
     * Reads versionName from the APK archive at path without installing it. A missing file, or an
     * archive the package manager cannot parse, yields an empty string.
     */
    private String apkInfo(Context context, String path) {
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        PackageInfo tmp = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (tmp != null) {
            return tmp.versionName;
        }
        return "";
    }

}
