package com.teldefen.newlive.model.livelist.bean;

/**
 * Gson model of a plugin description (play plugin or ad plugin): file URL, backup URL, md5 of
 * the file and its version.
 */
public class PluginBean {
    public String url;
    /**
     * Used when the file fetched from url fails its check against md5.
     */
    public String bakUrl;
    public String md5;
    public String version;

    public String getUrl() {
        return url;
    }

    public String getBakUrl() {
        return bakUrl;
    }

    public String getMd5() {
        return md5;
    }

    public String getVersion() {
        return version;
    }
}
