package com.dalsaria.standard.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: its back drawable follows the checked state (state_checked), and a round
 * thumb sits at the right end when on, at the left end when off.
 */
public class SwitchButton extends CompoundButton {

    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setBackDrawable(Drawable backDrawable) {
        setBackground(backDrawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The thumb radius is 4/10 of the height (half minus a tenth). A 50 px tall switch gets
        // radius 20, leaving 5 px above and below.
        float radius = getHeight() / 2f - getHeight() / 10f;
        // The centre sits half a height in from the chosen end. For width 100 and height 50, the
        // thumb is at x=75 when on and x=25 when off.
        float cx = isChecked() ? getWidth() - getHeight() / 2f : getHeight() / 2f;
        canvas.drawCircle(cx, getHeight() / 2f, radius, thumbPaint);
    }
}
