/*
 * Lists material type codes; UNKNOWN and TEST_TEXT use negative codes. isImage treats static and
 * animated images alike.
 */
package com.dalsaria.euthenia.provider.advert.model;

/**
 * 物料类型常量
 */

public enum MaterialType {

    IMAGE(1),                 // 图片
    VIDEO(2),                // 视频
    IMAGE_GIF(3),           // 动图
    UNKNOWN(-1),                // 未知
    TEST_TEXT(-1001),                // 测试文本
    APP(4);              // APP

    public int code;

    MaterialType(int code) {
        this.code = code;
    }

    /**
     * For example, 1 or 3 gives true, while 2, 4 or null gives false.
     */
    public static boolean isImage(Integer adType) {
        return adType != null &&
                (IMAGE.getCode() == adType || IMAGE_GIF.getCode() == adType);
    }

    public int getCode() {
        return code;
    }
}
