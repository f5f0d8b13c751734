/*
 * Holds one piece of ad material: where its media lives, its checksums, cover and m3u8 links, its
 * type, a close time and raw material data. The no-arg constructor gives each instance a uuid from
 * AdCursorMapper.generateUuid. The adId constructor leaves uuid null, so code that builds from an
 * id must call setUuid itself. Wrapper fields stay null until set. getFileLength turns a null
 * length into -1, and getCloseTime unboxes closeTime. Advertisement carries a list of these as its
 * contents.
 */
package com.dalsaria.euthenia.provider.advert.model;

import com.dalsaria.euthenia.provider.dal.db.mapper.AdCursorMapper;

import java.io.Serializable;

/**
 * 广告物料实体类
 */
public class AdContent implements Serializable {

    /**
     * The key strings name the fields in lower case. Some use underscores and some do not:
     * adMediaUrl is "ad_media_url" but converUrl is "converurl". Copy them exactly rather than
     * deriving them from field names.
     */
    public static final String AD_CONTENT_KEY = "ad_content";

    public static final String UUID_KEY = "uuid";
    public static final String AD_ID_KEY = "adid";
    public static final String AD_MEDIA_URL_KEY = "ad_media_url";
    public static final String MD5_KEY = "md5";
    /*物料类型*/
    public static final String AD_TYPE_KEY = "ad_type";
    /*静图链接*/
    public static final String CONVER_URL_KEY = "converurl";
    /*静图 MD5*/
    public static final String CONVER_MD5_KEY = "convermd5";
    /*动图链接*/
    public static final String M3U8_URL_KEY = "m3u8url";
    /*关闭*/
    public static final String CLOSE_TIME_KEY = "closetime";
    public static final String FILE_MD5_KEY = "file_md5";
    /*物料字节*/
    public static final String MATERIAL_BYTE_KEY = "materialbyte";

    /**
     * 物料ID
     */
    public String uuid;
    public Long adId;
    /*物料链接*/
    public String adMediaUrl;
    /*文件MD5*/
    public String md5;
    /*文件大小*/
    public Integer fileLength;
    /*广告类型*/
    public Integer adType;
    /*静图链接*/
    public String converUrl;
    /*静图 MD5*/
    public String converMd5;
    /*动图链接*/
    public String m3u8Url;
    /*关闭时间*/
    public Long closeTime;
    /*物料数据*/
    public String materialByte;

    /**
     * Assigns uuid before any setter runs, so a later setUuid replaces the generated value.
     */
    public AdContent() {
        uuid = AdCursorMapper.generateUuid();
    }

    public String getUuid() {
        return uuid;
    }

    public Long getAdId() {
        return adId;
    }

    public String getAdMediaUrl() {
        return adMediaUrl;
    }

    public String getMd5() {
        return md5;
    }

    public Integer getAdType() {
        return adType;
    }

    public String getConverUrl() {
        return converUrl;
    }

    public String getConverMd5() {
        return converMd5;
    }

    public String getM3u8Url() {
        return m3u8Url;
    }

    /**
     * Unboxes closeTime into a primitive long, so closeTime must be set first. A null closeTime
     * throws NullPointerException here.
     */
    public long getCloseTime() {
        return closeTime;
    }

    public String getMaterialByte() {
        return materialByte;
    }

    /**
     * Reports a missing length as -1 rather than null, so callers can compare numbers without a
     * null check. For example, a null fileLength gives -1 and a stored 2048 gives 2048.
     */
    public Integer getFileLength() {
        return fileLength == null ? -1 : fileLength;
    }

    @Override
    public String toString() {
        // The text covers the identity, links, hashes, type and close time; materialByte is not
        // included.
        return "AdContent{" +
                "uuid=" + uuid +
                ", adId=" + adId +
                ", adMediaUrl='" + adMediaUrl + '\'' +
                ", md5='" + md5 + '\'' +
                ", fileLength='" + fileLength + '\'' +
                ", adType=" + adType +
                ", converurl=" + converUrl +
                ", convermd5=" + converMd5 +
                ", m3u8url=" + m3u8Url +
                ", closetime=" + closeTime +
                '}';
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setAdMediaUrl(String adMediaUrl) {
        this.adMediaUrl = adMediaUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setConverUrl(String converUrl) {
        this.converUrl = converUrl;
    }

    public void setConverMd5(String converMd5) {
        this.converMd5 = converMd5;
    }

    public void setM3u8Url(String m3u8Url) {
        this.m3u8Url = m3u8Url;
    }

    public void setMaterialByte(String materialByte) {
        this.materialByte = materialByte;
    }

    /**
     * Sets only adId. uuid stays null here, because the no-arg constructor that generates it is
     * not chained.
     */
    public AdContent(Long adId) {
        this.adId = adId;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public void setCloseTime(Long closeTime) {
        this.closeTime = closeTime;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public void setFileLength(Integer fileLength) {
        this.fileLength = fileLength;
    }
}
