/*
 * An editable text field wired into the Palaemon focus system: each PalaemonFocusView method is
 * relayed to a PalaemonFocusViewSystemDelegate that wraps this view. After the GonEditText
 * constructor returns, init() builds the delegate. The constructors that have an AttributeSet then
 * call initAttributes so the delegate can read it. No method adds logic of its own, so focus
 * neighbours, listeners, the focused background and the ratio all live in the delegate.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.gonzalez.view.GonEditText;
import com.dalsaria.palaemon.delegate.PalaemonFocusViewSystemDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonFocusView;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

/**
 * DBEditText 焦点 EditText View
 */
public class DBEditText extends GonEditText implements PalaemonFocusView {

    /**
     * Holds the delegate for the view's lifetime. It is null before init(), and since it is
     * public, outside code could swap it and change where every call goes.
     */
    public PalaemonFocusViewSystemDelegate mPalaemonFocusViewSystemDelegate;

    /**
     * Builds the view without XML attributes: super gets null and initAttributes is not called.
     */
    public DBEditText(Context context) {
        super(context, null);
        init();
    }

    public DBEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

        // Needs the delegate created by init() just above; called earlier, it would hit a null
        // field.
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    public DBEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

        // defStyleAttr reaches only the superclass constructor, while the delegate reads just the
        // AttributeSet.
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    /**
     * Ties the new delegate to this view; it is called once from each constructor.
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
     * The direction methods relay the delegate's boolean as is, without checks here.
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
     * Reads the background from the delegate, which is where setOnFocusBgRes stores it.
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
     * The float goes to the delegate unchanged, and this class applies no range check.
     */
    @Override
    public void setOnFocusRatio(float onFocusRatio) {
        mPalaemonFocusViewSystemDelegate.setOnFocusRatio(onFocusRatio);
    }


}
