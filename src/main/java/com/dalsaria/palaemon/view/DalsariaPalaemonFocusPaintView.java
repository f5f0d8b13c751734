/*
 * Owns the focus paint delegate and shares it with child surfaces, so several views draw from one
 * delegate state. Each public operation (moving the focus frame by view or by rectangles, showing
 * or hiding it, and setting bitmaps or background resources) checks that the delegate exists and
 * then forwards to it. Drawing goes through the single-argument onDraw, which passes the canvas
 * and the inherited isDraw flag to the delegate, while the two-argument onDraw override is empty.
 * On detach the delegate is told the view has left the window.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.palaemon.delegate.PalaemonFocusPaintViewDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.interfaces.PalaemonFocusPaintView;

public class DalsariaPalaemonFocusPaintView extends DalsariaPalaemonFocusPaint implements PalaemonFocusPaintView {

    /**
     * Assigned in every constructor, so the null guards below only matter if a caller sets this
     * public field to null.
     */
    public PalaemonFocusPaintViewDelegate mFocusPaintViewDelegate;


    public DalsariaPalaemonFocusPaintView(Context context) {
        super(context, null);
        init(context);
    }

    public DalsariaPalaemonFocusPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DalsariaPalaemonFocusPaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        mFocusPaintViewDelegate = new PalaemonFocusPaintViewDelegate(this);
    }


    /**
     * The child's onAttachedToWindow calls this. The child is registered with the delegate first
     * and then given the same delegate, so its onDraw draws from shared state. When the delegate
     * is null the child gets nothing and draws nothing.
     */
    public void addPaintViewChild(DalsariaPalaemonFocusPaintViewChild pvc) {
        if (mFocusPaintViewDelegate != null) {
            mFocusPaintViewDelegate.addPaintChildView(pvc);
            pvc.setmFocusPaintViewDelegate(mFocusPaintViewDelegate);
        }
    }

    @Override
    public void hideFocusedViewMove() {
        if (mFocusPaintViewDelegate != null) {
            mFocusPaintViewDelegate.hideFocusedViewMove();
        }
    }

    /**
     * This overload moves the frame to a view with a given duration and transition; the Rect
     * overloads below take explicit bounds instead.
     */
    @Override
    public void moveFocus(View focusedView, int duration, int transition) {
        if (mFocusPaintViewDelegate != null) {
            mFocusPaintViewDelegate.moveFocus(focusedView, duration, transition);
        }
    }

    @Override
    public void moveFocus(Rect rect) {
        if (mFocusPaintViewDelegate != null) {
            mFocusPaintViewDelegate.moveFocus(rect);
        }
    }

    @Override
    public void moveFocus(Rect beforeRect, Rect afterRect) {
        if (mFocusPaintViewDelegate != null) {
            mFocusPaintViewDelegate.moveFocus(beforeRect, afterRect);
        }
    }

    @Override
    public void moveFocus(Rect beforeRect, Rect afterRect, int duration) {
        if (mFocusPaintViewDelegate != null) {
            mFocusPaintViewDelegate.moveFocus(beforeRect, afterRect, duration);
        }
    }

    @Override
    public void showFocusedViewMove(View focusedView) {
        if (mFocusPaintViewDelegate != null) {
            mFocusPaintViewDelegate.showFocusedViewMove(focusedView);
        }
    }

    /**
     * Empty on purpose for this interface method; the delegate is reached from onDraw(Canvas)
     * instead.
     */
    @Override
    public void onDraw(Canvas canvas, boolean isDraw) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mFocusPaintViewDelegate != null) {
            // Lets the delegate release its window-bound state after the platform detach has run.
            mFocusPaintViewDelegate.onDettachFromWindow();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mFocusPaintViewDelegate != null) {
            // isDraw comes from the parent class and is true unless setDraw(false) was called.
            mFocusPaintViewDelegate.onDraw(canvas, isDraw);
        }
    }

    public void setBitmapRect(Bitmap bitmap) {
        if (mFocusPaintViewDelegate != null) {
            mFocusPaintViewDelegate.setBitmapRect(bitmap);
        }
    }


    public void setBitmapRound(Bitmap bitmap) {
        if (mFocusPaintViewDelegate != null) {
            mFocusPaintViewDelegate.setBitmapRound(bitmap);
        }
    }

    /**
     * 直接通过bitmap 设置背景
     */
    @Deprecated
    public void setCurbmp(Bitmap curBmp) {
        if (mFocusPaintViewDelegate != null)
            mFocusPaintViewDelegate.setCurbmp(curBmp);
    }

    @Deprecated
    public void setCurbmp(int _id, int _rid, int _ratio, int _disScale, int teath, int read, int reab, int reat) {
        // Packs the eight ints in order into a FocusedBgResource of DrawType.eight, then overload
        // resolution sends it to setCurbmp(FocusedBgResource) below.
        if (mFocusPaintViewDelegate != null)
            setCurbmp(new FocusedBgResource(PalaemonFocusPaintViewDelegate.DrawType.eight, _id, _rid, _ratio, _disScale, teath, read, reab, reat));
    }

    public void setCurbmp(FocusedBgResource mFocusedBgResource) {
        if (mFocusPaintViewDelegate != null)
            mFocusPaintViewDelegate.setCurbmp(mFocusedBgResource);
    }


    public void setCurbmpInvalidate(FocusedBgResource mFocusedBgResource) {
        if (mFocusPaintViewDelegate != null) {
            mFocusPaintViewDelegate.setCurbmpInvalidate(mFocusedBgResource);
        }
    }

}
