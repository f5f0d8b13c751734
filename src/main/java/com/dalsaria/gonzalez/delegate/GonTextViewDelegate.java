package com.dalsaria.gonzalez.delegate;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.gonzalez.R;

/**
 * GonViewDelegate for text views: adds gon_textSize, the text bounds and the compound drawables,
 * all in pixels of the 1920x1080 design.
 */
public class GonTextViewDelegate extends GonViewDelegate {
    private static final int LEFT = 0;
    private static final int TOP = 1;
    private static final int RIGHT = 2;
    private static final int BOTTOM = 3;

    private final TextView textView;

    public GonTextViewDelegate(TextView textView) {
        super(textView);
        this.textView = textView;
    }

    @Override
    protected void initAttributes(TypedArray typedArray) {
        super.initAttributes(typedArray);
        // Left out, the view keeps its android:textSize.
        if (typedArray.hasValue(R.styleable.GonView_gon_textSize)) {
            // getInt reads a plain number of design pixels, not a dimension with a unit.
            setGonTextSize(typedArray.getInt(R.styleable.GonView_gon_textSize, 0));
        }
    }

    /**
     * Text scales by the shorter screen side over the shorter design side, as Axis.adaptionTextSize
     * does, and is set in pixels.
     */
    public void setGonTextSize(int textSize) {
        GonScreenAdapter adapter = GonScreenAdapter.getInstance();
        // At 1280x720: 30 * 720 / 1080 = 20 px. A portrait screen uses its width the same way.
        int size = (textSize * Math.min(adapter.getScreenWidth(), adapter.getScreenHeight()))
                / Math.min(adapter.getDefaultWidth(), adapter.getDefaultHeight());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setGonMaxWidth(int maxWidth) {
        textView.setMaxWidth(scaleX(maxWidth));
    }

    public void setGonMaxHeight(int maxHeight) {
        textView.setMaxHeight(scaleY(maxHeight));
    }

    public void setGonDrawableLeft(Drawable drawable, int width, int height, int drawablePadding) {
        // Left and right paddings scale by width, top and bottom by height; the drawable's own
        // size is scaled in setGonDrawable.
        setGonDrawable(LEFT, drawable, width, height, scaleX(drawablePadding));
    }

    public void setGonDrawableTop(Drawable drawable, int width, int height, int drawablePadding) {
        setGonDrawable(TOP, drawable, width, height, scaleY(drawablePadding));
    }

    public void setGonDrawableRight(Drawable drawable, int width, int height, int drawablePadding) {
        setGonDrawable(RIGHT, drawable, width, height, scaleX(drawablePadding));
    }

    public void setGonDrawableBottom(Drawable drawable, int width, int height, int drawablePadding) {
        setGonDrawable(BOTTOM, drawable, width, height, scaleY(drawablePadding));
    }

    /**
     * Replaces the drawable on one side and keeps the other three; a null drawable clears that side.
     */
    private void setGonDrawable(int side, Drawable drawable, int width, int height, int drawablePadding) {
        if (drawable != null) {
            drawable.setBounds(0, 0, scaleX(width), scaleY(height));
        }
        // getCompoundDrawables returns left, top, right, bottom in that order, which the side
        // constants index.
        Drawable[] drawables = textView.getCompoundDrawables();
        drawables[side] = drawable;
        // setCompoundDrawables uses the bounds set above, not the drawable's intrinsic size.
        textView.setCompoundDrawables(drawables[LEFT], drawables[TOP], drawables[RIGHT], drawables[BOTTOM]);
        // One padding serves every side, so the last call sets it for all compound drawables.
        textView.setCompoundDrawablePadding(drawablePadding);
    }
}
