/*
 * Lists the ad placement kinds, each with an integer id that convertToAdPositionType matches
 * against incoming ids.
 */
package com.dalsaria.euthenia.provider.bll.entry;

public enum  AdPosition{
    //开屏广告
    SPLASH(1),
    //屏保广告
    SCREEN_SAVER(2),
    //贴片广告
    VIDEO_PRE(3),
    //视频暂停广告
    VIDEO_PAUSE(4),
    //视频浮层广告
    VIDEO_FLOAT(5),
    //退出挽留广告
    AD_EXIT(6),
    //未知类型广告
    UNKNOWN(-1);

    public int id;
    AdPosition(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Changes the shared constant, and later lookups match against the new id.
     */
    public void setId(int id) {
        this.id = id;
    }


    //根据id转换成AdPosition 枚举类
    public static AdPosition convertToAdPositionType(int id){
        // Linear scan over the constants; an id with no match yields UNKNOWN.
        for (AdPosition item : AdPosition.values()) {
            if (item.getId() == id) {
                return item;
            }
        }
        return UNKNOWN;
    }
}
