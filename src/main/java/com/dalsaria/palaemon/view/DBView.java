/*
 * A plain view that joins the focus system in the same way as the text view, passing directional
 * moves, focus-target ids and views, key and focus listeners, and the focus background and ratio
 * to a PalaemonFocusViewSystemDelegate. The delegate is created in init() inside every
 * constructor, and only the constructors that take attrs let it read XML attributes afterwards.
 * Unlike the text view, it adds no marquee and does not override isFocused.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.gonzalez.view.GonView;
import com.dalsaria.palaemon.delegate.PalaemonFocusViewSystemDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonFocusView;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

public class DBView extends GonView implements PalaemonFocusView {
    /**
     * Public and non-null once any constructor finishes; all the focus interface methods below
     * depend on it.
     */
    public PalaemonFocusViewSystemDelegate mPalaemonFocusViewSystemDelegate;

    public DBView(Context context) {
        // The null attrs means no XML attributes, so initAttributes is skipped here.
        super(context, null);
        init();
    }

    public DBView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Order matters: init() has to assign the delegate before this call, or it throws a
        // NullPointerException.
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    public DBView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    private void init() {
        mPalaemonFocusViewSystemDelegate = new PalaemonFocusViewSystemDelegate(this);
    }


    /**
     * The boolean result is whatever the delegate reports for the move; this view adds no logic of
     * its own to up, down, left or right.
     */
    @Override
    public boolean up() {
        return mPalaemonFocusViewSystemDelegate.up();
    }

    @Override
    public boolean down() {
        return mPalaemonFocusViewSystemDelegate.down();
    }

    @Override
    public boolean left() {
        return mPalaemonFocusViewSystemDelegate.left();
    }

    @Override
    public boolean right() {
        return mPalaemonFocusViewSystemDelegate.right();
    }


    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Only calls the platform View request; the delegate's requestPalaemonFocus is a separate
        // path.
        return super.requestFocus(direction, previouslyFocusedRect);
    }


    @Override
    public void setFocusLeftId(int leftId) {
        mPalaemonFocusViewSystemDelegate.setFocusLeftId(leftId);
    }

    @Override
    public void setFocusUpId(int upId) {
        mPalaemonFocusViewSystemDelegate.setFocusUpId(upId);
    }

    @Override
    @Deprecated
    public void setFocusRightId(int rightId) {
        mPalaemonFocusViewSystemDelegate.setFocusRightId(rightId);
    }

    @Override
    public void setFocusDownId(int downId) {
        mPalaemonFocusViewSystemDelegate.setFocusDownId(downId);
    }

    @Override
    public void setFocusLeftView(View view) {
        mPalaemonFocusViewSystemDelegate.setFocusLeftView(view);
    }

    @Override
    public void setFocusUpView(View view) {
        mPalaemonFocusViewSystemDelegate.setFocusUpView(view);
    }

    @Override
    public void setFocusRightView(View view) {
        mPalaemonFocusViewSystemDelegate.setFocusRightView(view);
    }

    @Override
    public void setFocusDownView(View view) {
        mPalaemonFocusViewSystemDelegate.setFocusDownView(view);
    }

    @Override
    public void setOnPalaemonKeyListener(PalaemonKeyListener onPalaemonKeyListener) {
        mPalaemonFocusViewSystemDelegate.setOnPalaemonKeyListener(onPalaemonKeyListener);
    }

    @Override
    public void setOnPalaemonFocusListener(PalaemonFocusListener onPalaemonFocusListener) {
        mPalaemonFocusViewSystemDelegate.setOnPalaemonFocusListener(onPalaemonFocusListener);
    }

    @Override
    public void requestPalaemonFocus() {
        mPalaemonFocusViewSystemDelegate.requestPalaemonFocus();
    }

    @Override
    public void setOnFocusBgRes(FocusedBgResource onFocusedBgResource) {
        mPalaemonFocusViewSystemDelegate.setOnFocusBgRes(onFocusedBgResource);
    }

    /**
     * Returns the resource the delegate holds, including one set through setOnFocusBgRes.
     */
    @Override
    public FocusedBgResource getOnFocusBgRes() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusBgRes();
    }

    @Override
    public float getOnFocusRatio() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusRatio();
    }

    @Override
    public void setOnFocusRatio(float onFocusRatio) {
        mPalaemonFocusViewSystemDelegate.setOnFocusRatio(onFocusRatio);
    }

}
