package com.dalsaria.lerad.platformenum.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 3D类型枚举类
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Video3D {
    /**关闭3D*/
    int VIDEO_CLOSE_3D = 0;
    /**3D左右*/
    int VIDEO_3D_LEFT_RIGHT = 1;
    /**3D上下*/
    int VIDEO_3D_UP_DOWN = 2;
    /**3D转2D*/
    int VIDEO_3D_TO_2D = 4;
    /**2D转3D*/
    int VIDEO_2D_TO_3D = 5;
}
