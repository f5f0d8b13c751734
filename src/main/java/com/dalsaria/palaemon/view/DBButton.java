/*
 * A button that joins the Palaemon focus system by handing each PalaemonFocusView call to one
 * PalaemonFocusViewSystemDelegate built around this view. Each constructor runs the GonButton
 * constructor first and then creates the delegate in init(). The two constructors that get an
 * AttributeSet then let the delegate read it. Every interface method below is a one-line
 * pass-through, so focus targets, listeners, background and ratio are kept by the delegate and not
 * by this class.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.gonzalez.view.GonButton;
import com.dalsaria.palaemon.delegate.PalaemonFocusViewSystemDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonFocusView;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

/**
 * DBButton 焦点 Button View
 */
public class DBButton extends GonButton implements PalaemonFocusView {

    /**
     * The delegate behind every forwarded call. It is null until init() runs, and because it is
     * public and reassignable, replacing it redirects all of them.
     */
    public PalaemonFocusViewSystemDelegate mPalaemonFocusViewSystemDelegate;

    /**
     * Code-only constructor: it passes a null AttributeSet upward and skips initAttributes, so the
     * delegate gets no layout-supplied settings.
     */
    public DBButton(Context context) {
        super(context, null);
        init();
    }

    public DBButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init() must come before initAttributes on the next line, since the field is still null
        // until then and that call would throw a NullPointerException.
        init();
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    public DBButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    /**
     * Creates the delegate with this view as its host.
     */
    private void init() {
        mPalaemonFocusViewSystemDelegate = new PalaemonFocusViewSystemDelegate(this);
    }


    @Override
    public void requestPalaemonFocus() {
        mPalaemonFocusViewSystemDelegate.requestPalaemonFocus();
    }

    @Override
    public void setFocusUpId(int id) {
        mPalaemonFocusViewSystemDelegate.setFocusUpId(id);
    }

    @Override
    public void setFocusDownId(int id) {
        mPalaemonFocusViewSystemDelegate.setFocusDownId(id);
    }

    @Override
    public void setFocusLeftId(int id) {
        mPalaemonFocusViewSystemDelegate.setFocusLeftId(id);
    }

    @Override
    public void setFocusRightId(int id) {
        mPalaemonFocusViewSystemDelegate.setFocusRightId(id);
    }

    @Override
    public void setOnPalaemonFocusListener(PalaemonFocusListener onFocusListener) {
        mPalaemonFocusViewSystemDelegate.setOnPalaemonFocusListener(onFocusListener);
    }

    @Override
    public void setOnPalaemonKeyListener(PalaemonKeyListener keyListener) {
        mPalaemonFocusViewSystemDelegate.setOnPalaemonKeyListener(keyListener);
    }

    @Override
    public void setFocusUpView(View upView) {
        mPalaemonFocusViewSystemDelegate.setFocusUpView(upView);
    }

    @Override
    public void setFocusDownView(View downView) {
        mPalaemonFocusViewSystemDelegate.setFocusDownView(downView);
    }

    @Override
    public void setFocusLeftView(View leftView) {
        mPalaemonFocusViewSystemDelegate.setFocusLeftView(leftView);
    }

    @Override
    public void setFocusRightView(View rightView) {
        mPalaemonFocusViewSystemDelegate.setFocusRightView(rightView);
    }

    /**
     * The four direction methods return the delegate's boolean unchanged and add no handling of
     * their own.
     */
    @Override
    public boolean down() {
        return mPalaemonFocusViewSystemDelegate.down();
    }

    @Override
    public boolean up() {
        return mPalaemonFocusViewSystemDelegate.up();
    }

    @Override
    public boolean left() {
        return mPalaemonFocusViewSystemDelegate.left();
    }

    @Override
    public boolean right() {
        return mPalaemonFocusViewSystemDelegate.right();
    }


    /**
     * What this returns depends only on the delegate, so a value given to setOnFocusBgRes is read
     * back from there.
     */
    @Override
    public FocusedBgResource getOnFocusBgRes() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusBgRes();
    }


    @Override
    public void setOnFocusBgRes(FocusedBgResource onFocusBgRes) {
        mPalaemonFocusViewSystemDelegate.setOnFocusBgRes(onFocusBgRes);
    }

    @Override
    public float getOnFocusRatio() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusRatio();
    }


    /**
     * The ratio is handed on as given, with no range check in this class.
     */
    @Override
    public void setOnFocusRatio(float onFocusRatio) {
        mPalaemonFocusViewSystemDelegate.setOnFocusRatio(onFocusRatio);
    }


}
