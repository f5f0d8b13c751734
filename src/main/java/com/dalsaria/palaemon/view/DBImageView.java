/*
 * Adds PalaemonFocusView support to an image view by composition: a single
 * PalaemonFocusViewSystemDelegate holds all focus state, and every interface method is a one-line
 * pass-through to it. The constructors fix the order of base construction, then delegate creation,
 * then optional attribute parsing. No focus logic lives in this class itself, so behaviour changes
 * belong in the delegate.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.palaemon.delegate.PalaemonFocusViewSystemDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonFocusView;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

public class DBImageView extends GonImageView implements PalaemonFocusView {

    /**
     * Shared by every forwarding method below; it stays null until init() runs, so no interface
     * call may be made before that.
     */
    public PalaemonFocusViewSystemDelegate mPalaemonFocusViewSystemDelegate;

    /**
     * The code-only path: the attribute set is null and initAttributes is never called, so focus
     * options come only from the setters.
     */
    public DBImageView(Context context) {
        super(context, null);
        init();
    }

    /**
     * The XML path; swapping init() and initAttributes would dereference a null field.
     */
    public DBImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    /**
     * The style attribute goes only to the base view, not to the delegate.
     */
    public DBImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    /**
     * Builds the delegate around this view once the superclass constructor has returned.
     */
    private void init() {
        mPalaemonFocusViewSystemDelegate = new PalaemonFocusViewSystemDelegate(this);
    }

    @Override
    public void setOnFocusBgRes(FocusedBgResource onFocusBgRes) {
        this.mPalaemonFocusViewSystemDelegate.setOnFocusBgRes( onFocusBgRes);
    }

    @Override
    public FocusedBgResource getOnFocusBgRes() {
        return this.mPalaemonFocusViewSystemDelegate.getOnFocusBgRes();
    }

    @Override
    public void setOnPalaemonKeyListener(PalaemonKeyListener listener) {
        this.mPalaemonFocusViewSystemDelegate.setOnPalaemonKeyListener(listener);
    }

    @Override
    public void setOnPalaemonFocusListener(PalaemonFocusListener listener) {
        this.mPalaemonFocusViewSystemDelegate.setOnPalaemonFocusListener(listener);
    }

    /**
     * Id-based neighbours here and View-based ones further down both go to the delegate, which
     * decides how they are used.
     */
    @Override
    public void setFocusUpId(int upId) {
        mPalaemonFocusViewSystemDelegate.setFocusUpId(upId);
    }

    @Override
    public void setFocusDownId(int downId) {
        mPalaemonFocusViewSystemDelegate.setFocusDownId( downId);
    }

    @Override
    public void setFocusLeftId(int leftId) {
        mPalaemonFocusViewSystemDelegate.setFocusLeftId(leftId);
    }

    @Override
    public void setFocusRightId(int rightId) {
        mPalaemonFocusViewSystemDelegate.setFocusRightId( rightId);
    }

    @Override
    public void setFocusUpView(View upView) {
        mPalaemonFocusViewSystemDelegate.setFocusUpView(upView);
    }

    @Override
    public void setFocusDownView(View downView) {
        mPalaemonFocusViewSystemDelegate.setFocusDownView( downView);
    }

    @Override
    public void setFocusLeftView(View leftView) {
        mPalaemonFocusViewSystemDelegate.setFocusLeftView(leftView);
    }

    @Override
    public void setFocusRightView(View rightView) {
        mPalaemonFocusViewSystemDelegate.setFocusRightView( rightView);
    }

    @Override
    public void requestPalaemonFocus() {
        mPalaemonFocusViewSystemDelegate.requestPalaemonFocus();
    }

    /**
     * The ratio is passed on as given, with no validation, and getOnFocusRatio returns the
     * delegate's copy.
     */
    @Override
    public void setOnFocusRatio(float onFocusRatio) {
        mPalaemonFocusViewSystemDelegate.setOnFocusRatio( onFocusRatio);
    }

    @Override
    public float getOnFocusRatio() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusRatio();
    }

    /**
     * Moves report the delegate's boolean directly; nothing is done here before or after.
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
}
