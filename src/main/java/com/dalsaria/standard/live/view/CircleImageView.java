/*
 * Clips the image's drawing to a circle centred in the view, with half the smaller side as its
 * radius: a 200 by 100 view gets a circle of radius 50 at (100, 50).
 */
package com.dalsaria.standard.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.view.GonImageView;

/**
 * An image (a user's avatar) drawn inside the largest circle its view holds.
 */
public class CircleImageView extends GonImageView {

    public final Path clipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore keep the clip from applying to anything drawn after super.onDraw.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
