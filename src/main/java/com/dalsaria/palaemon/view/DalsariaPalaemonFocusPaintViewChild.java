/*
 * A secondary focus paint surface that starts with drawing turned off and an empty rect. When
 * attached, it climbs its ancestors, registers with a paint view it finds there and takes that
 * view's delegate, after which its onDraw hands the canvas and its own isDraw flag to the shared
 * delegate. Its rect follows its window position on every layout until setRect pins a custom area.
 * reSetRect recomputes the area on demand.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dalsaria.palaemon.delegate.PalaemonFocusPaintViewDelegate;

/**
 * Focus paint surface that draws from the delegate of the nearest ancestor-level
 * DalsariaPalaemonFocusPaintView and keeps its own window rect.
 */
public class DalsariaPalaemonFocusPaintViewChild extends DalsariaPalaemonFocusPaint {

    public PalaemonFocusPaintViewDelegate mFocusPaintViewDelegate;

    public Rect rect;

    /**
     * Set by setRect and never cleared in this class, so after any setRect call layout stops
     * updating rect.
     */
    public boolean userCustomSetRect;
    /**
     * A reusable buffer for getLocationInWindow, which avoids an allocation on every layout.
     */
    public int[] outLocation;

    public DalsariaPalaemonFocusPaintViewChild(Context context) {
        super(context, null);
        init(context);
    }


    public DalsariaPalaemonFocusPaintViewChild(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DalsariaPalaemonFocusPaintViewChild(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        rect = new Rect();
        outLocation = new int[2];
        setDraw(false);
    }


    /**
     * 是否显示
     */
    public boolean isVisible() {
        // The result is true only when this view and every ViewGroup ancestor are VISIBLE. The
        // climb stops at the first parent that is not a ViewGroup. Example: the view is VISIBLE
        // and its grandparent is GONE, which gives false.
        boolean isAllVisible = false;
        isAllVisible = getVisibility() == View.VISIBLE;
        ViewParent pv = getParent();
        while (pv instanceof ViewGroup) {
            int visible = ((ViewGroup) pv).getVisibility();
            if (visible == View.VISIBLE) {
                pv = pv.getParent();
            } else {
                isAllVisible = false;
                break;
            }
        }
        return isAllVisible;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent vp = getParent();
        // At each ancestor level, only that group's last child is checked; the first
        // DalsariaPalaemonFocusPaintView found registers this view and the search stops.
        while (vp instanceof ViewGroup) {
            ViewGroup vg = ((ViewGroup) vp);
            // Empty groups are skipped, which avoids getChildAt(-1).
            if (vg.getChildCount() > 0) {
                View firstChildView = vg.getChildAt(vg.getChildCount() - 1);//取最后一个
                if (firstChildView instanceof DalsariaPalaemonFocusPaintView) {
                    ((DalsariaPalaemonFocusPaintView) firstChildView).addPaintViewChild(this);
                    break;
                }
            }
            vp = vp.getParent();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draws nothing until a paint view has registered it and given it the delegate.
        if (mFocusPaintViewDelegate != null) {
            mFocusPaintViewDelegate.onDraw(canvas, isDraw);
        }
    }


    public void setmFocusPaintViewDelegate(PalaemonFocusPaintViewDelegate mFocusPaintViewDelegate) {
        this.mFocusPaintViewDelegate = mFocusPaintViewDelegate;
    }

    /**
     * 没有自定义Rect的修改在layout的时候修改 再绘制
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!userCustomSetRect) {
            // Example: window location (100, 40) with a 200×50 size gives rect (100, 40, 300, 90).
            getLocationInWindow(outLocation);
            rect.set(outLocation[0], outLocation[1], outLocation[0] + getWidth(), outLocation[1] + getHeight());
        }
    }

    public void reSetRect() {
        getLocationInWindow(outLocation);
        // Recomputes from the window position even when a custom rect was set, and leaves
        // userCustomSetRect true.
        rect.set(outLocation[0], outLocation[1], outLocation[0] + getWidth(), outLocation[1] + getHeight());
    }

    /**
     * 自定义区域
     */
    public void setRect(Rect rect) {
        this.userCustomSetRect = true;
        // Rect.set copies the values, so later changes to the caller's Rect do not move this area.
        this.rect.set(rect);
    }

}
