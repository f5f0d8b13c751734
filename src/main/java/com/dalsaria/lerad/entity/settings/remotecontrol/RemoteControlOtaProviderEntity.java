/*
 * Serializable record for a remote-control firmware update, holding the OTA version name, an MD5
 * string, the file path, the manufacturer tag, the local firmware version name and a mark. Only
 * the local version name is set at construction; the rest are filled through setters.
 */
package com.dalsaria.lerad.entity.settings.remotecontrol;

import java.io.Serializable;

public class RemoteControlOtaProviderEntity implements Serializable{
    public String otaVerName;
    /**
     * Stored as given; nothing here computes or checks the digest against the file.
     */
    public String md5Str;
    public String otaFilePath;
    public String otaManufactor;//OTA文件的识别予以，为厂商名称
    public String localVerName;//MagicBox连接到的遥控器所使用的固件的版本号
    /**
     * Free-form text with no use inside this class.
     */
    public String mark;

    /**
     * This is the only constructor, so every instance starts with localVerName set and every other
     * field null.
     */
    public RemoteControlOtaProviderEntity(String localVerName) {
        this.localVerName = localVerName;
    }

    public String getLocalVerName() {
        return localVerName;
    }

    public String getMark() {
        return mark;
    }

    public String getMd5Str() {
        return md5Str;
    }

    public String getOtaFilePath() {
        return otaFilePath;
    }

    public String getOtaManufactor() {
        return otaManufactor;
    }

    public String getOtaVerName() {
        return otaVerName;
    }

    public void setLocalVerName(String localVerName) {
        this.localVerName = localVerName;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setMd5Str(String md5Str) {
        this.md5Str = md5Str;
    }

    public void setOtaFilePath(String otaFilePath) {
        this.otaFilePath = otaFilePath;
    }

    public void setOtaManufactor(String otaManufactor) {
        this.otaManufactor = otaManufactor;
    }

    public void setOtaVerName(String otaVerName) {
        this.otaVerName = otaVerName;
    }

    /**
     * Lists the OTA version name, MD5, file path and manufacturer; localVerName and mark are left
     * out.
     */
    @Override
    public String toString() {
        return "RemoteControlOtaProviderEntity{" +
                "otaVerName='" + otaVerName + '\'' +
                ", md5Str='" + md5Str + '\'' +
                ", otaFilePath='" + otaFilePath + '\'' +
                ", otaManufactor='" + otaManufactor + '\'' +
                '}';
    }
}
