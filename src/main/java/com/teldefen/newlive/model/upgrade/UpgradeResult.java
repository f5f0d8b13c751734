/*
 * Gson model of an upgrade check result: a download url and bakUrl, md5, version notes, version
 * code and a force flag. Keys in snake_case are mapped by annotation; if version_code or force is
 * absent, the fields keep 0 and false.
 */
package com.teldefen.newlive.model.upgrade;

import com.google.gson.annotations.SerializedName;

public class UpgradeResult {

    public String bakUrl;
    public String md5;
    @SerializedName("new_version_info")
    public  String newVersionInfo;
    public String url;
    @SerializedName("version_code")
    public int versionCode;
    public boolean force;

    public String getBakUrl() {
        return bakUrl;
    }

    public String getMd5() {
        return md5;
    }

    public String getNewVersionInfo() {
        return newVersionInfo;
    }

    public String getUrl() {
        return url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isForce() {
        return force;
    }
}
