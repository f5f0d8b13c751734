package com.dalsaria.euthenia.provider.advert.model;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.io.Serializable;

public class AppIcon implements Serializable {

    public static final String APP_ICON_KEY = "app_icon";

    /*app icon的图片链接*/
    public static final String APP_ICON_URL_KEY = "app_icon_url";


    public static final String APP_ICON_MD5_KEY = "app_icon_md5";

    /*套壳信息包名*/
    public static final String FROM_PACKAGE_NAME_KEY = "from_package_name";

    /*套壳包名*/
    public String packageName;
    /*app icon的图片链接*/
    public String iconUrl;
    /*图片的MD5*/
    public String iconMd5;

    /**
     * Defaults the package name from DalsariaAdManager, so that manager's instance must be
     * available before an AppIcon is built.
     */
    public AppIcon() {
        this.packageName = DalsariaAdManager.getInstance().getPackageName();
    }

    /**
     * Returns packageName; there is no getPackageName method on this class.
     */
    public String getPackageName2() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconMd5() {
        return iconMd5;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIconMd5(String iconMd5) {
        this.iconMd5 = iconMd5;
    }

}
