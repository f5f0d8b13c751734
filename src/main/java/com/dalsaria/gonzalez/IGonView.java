package com.dalsaria.gonzalez;

/**
 * Sizes, margins and paddings given in pixels of the 1920x1080 design. Setters scale them to the
 * real screen through GonScreenAdapter; getters return the scaled pixels the view uses.
 */
public interface IGonView {

    void setGonWidth(int width);

    void setGonHeight(int height);

    void setGonSize(int width, int height);

    void setGonPadding(int padding);

    void setGonPadding(int left, int top, int right, int bottom);

    void setGonPaddingLeft(int paddingLeft);

    void setGonPaddingTop(int paddingTop);

    void setGonPaddingRight(int paddingRight);

    void setGonPaddingBottom(int paddingBottom);

    /**
     * One value sets all four margins; left and right scale by width, top and bottom by height.
     */
    void setGonMargin(int margin);

    void setGonMargin(int left, int top, int right, int bottom);

    void setGonMarginLeft(int marginLeft);

    void setGonMarginTop(int marginTop);

    void setGonMarginRight(int marginRight);

    void setGonMarginBottom(int marginBottom);

    /**
     * The result can also be the negative MATCH_PARENT or WRAP_CONTENT, which are not pixels.
     */
    int getGonWidth();

    int getGonHeight();

    int getGonPaddingLeft();

    int getGonPaddingTop();

    int getGonPaddingRight();

    int getGonPaddingBottom();

    int getGonMarginLeft();

    int getGonMarginTop();

    int getGonMarginRight();

    int getGonMarginBottom();
}
