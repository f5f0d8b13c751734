/*
 * Extends GonViewPager with switches that stop it from handling keys or intercepting touches, and
 * with optional focus blocking. With isBlockFocus set, requestChildFocus makes the pager take
 * focus itself with descendants blocked, and requestFocus lifts that block just before the normal
 * request so focus can reach a page again.
 */
package com.dalsaria.palaemon.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.view.GonViewPager;
import com.dalsaria.palaemon.R;

public class DBViewPager extends GonViewPager {

    //禁用key event
    public boolean disableKeyEvent;

    //禁止拦截touch
    public boolean disableInterceptTouch;

    public boolean isDisableKeyEvent() {
        return disableKeyEvent;
    }

    public void setDisableKeyEvent(boolean disableKeyEvent) {
        this.disableKeyEvent = disableKeyEvent;
    }

    /**
     * Reads and writes disableInterceptTouch, so true here means touches are not intercepted and
     * go on to the children.
     */
    public boolean isInterceptTouch() {
        return disableInterceptTouch;
    }

    public void setInterceptTouch(boolean interceptTouch) {
        this.disableInterceptTouch = interceptTouch;
    }

    public DBViewPager(Context context) {
        super(context, null);
        init();
    }

    /**
     * Only this constructor reads attributes, where touch interception defaults to disabled; the
     * one-argument constructor leaves both flags false.
     */
    public DBViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
        init();
    }

    private void init() {

    }

    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DBViewPager);
        try {
            disableKeyEvent = a.getBoolean(R.styleable.DBViewPager_pal_disable_keyevent, false);
            disableInterceptTouch = a.getBoolean(R.styleable.DBViewPager_pal_disable_intercept_touch, true);
        } finally {
            a.recycle();
        }
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // Returning false skips the pager's own key paging and reports the key as unhandled.
        if (disableKeyEvent) {
            return false;
        } else {
            return super.executeKeyEvent(event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (disableInterceptTouch) {//由此控制是否拦截Touch事件
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public View focusSearch(View focused, int direction) {
        // The found view's parent gets FOCUS_AFTER_DESCENDANTS, so a parent that blocked its
        // descendants lets the found view take focus.
        View v = super.focusSearch(focused, direction);

        if (null != v && null != v.getParent() && v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }

        return v;
    }


    public boolean isBlockFocus = false;

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (isBlockFocus) {
            setFocusable(true);
            setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (isBlockFocus) {
            setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            setFocusable(false);
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * Turning the block off restores descendants but leaves the pager focusable if the block had
     * made it so.
     */
    public void setBlockFocus(boolean blockFocus) {
        isBlockFocus = blockFocus;
        if (isBlockFocus) {
            setFocusable(true);
            setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        } else {
            setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    }
}
