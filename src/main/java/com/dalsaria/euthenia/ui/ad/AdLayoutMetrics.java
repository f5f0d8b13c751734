package com.dalsaria.euthenia.ui.ad;

import android.widget.RelativeLayout;

/**
 * 定义广告布局度量接口，处理坐标在不同分辨率下的缩放
 */
public interface AdLayoutMetrics {
    /**
     * 根据设计坐标及尺寸创建缩放后的布局参数
     *
     * @param x               此view的x坐标
     * @param y               此view的y坐标
     * @param viewWidth       此view的宽
     * @param widgetViewWidth 此view的高
     * @return RelativeLayout.LayoutParams控件布局
     */
    RelativeLayout.LayoutParams createLayoutParams(int x, int y, int viewWidth, int widgetViewWidth);


    /**
     * 将设计尺寸的文本大小(px)根据屏幕尺寸进行缩放
     *
     * @param textSize 原始文本大小
     * @return 缩放后的文本大小
     */
    int scaleText(int textSize);

    /**
     * 将设计尺寸的X坐标根据屏幕尺寸进行缩放
     *
     * @param x 原始X坐标
     * @return 缩放后的X坐标
     */
    int scaleWidth(int x);

    /**
     * 将设计尺寸的Y坐标根据屏幕尺寸进行缩放
     *
     * @param y 原始Y坐标
     * @return 缩放后的Y坐标
     */
    int scaleHeight(int y);

    /**
     * 焦点广告页原始设计尺寸
     */
    int DESIGN_WIDTH = 1920;
    /**
     * Every scale method divides by these, so design values map proportionally: x 960 on a
     * 1280-wide view becomes 960 * 1280 / 1920 = 640.
     */
    int DESIGN_HEIGHT = 1080;

    String AD_LABEL = "广告";
    String SKIP_AD_HINT = "按 \"右键\" 跳过广告";
    String TIMER_KEY = "ad_timer";
    String AD_TAG_KEY = "ad_tag";
    String AD_IMAGE_KEY = "ad_image";
    String AD_GIF_KEY = "ad_gif";
    String AD_VIDEO_KEY = "ad_video";
}
