package com.dalsaria.gonzalez;

import android.graphics.drawable.Drawable;

/**
 * Text sizes, text bounds and compound drawables given in pixels of the 1920x1080 design.
 */
public interface IGonTextView {

    void setGonTextSize(int textSize);

    void setGonMaxWidth(int maxWidth);

    void setGonMaxHeight(int maxHeight);

    /**
     * width and height size the drawable, drawablePadding is its gap to the text; all three are
     * design pixels.
     */
    void setGonDrawableLeft(Drawable drawable, int width, int height, int drawablePadding);

    void setGonDrawableTop(Drawable drawable, int width, int height, int drawablePadding);

    void setGonDrawableRight(Drawable drawable, int width, int height, int drawablePadding);

    void setGonDrawableBottom(Drawable drawable, int width, int height, int drawablePadding);
}
