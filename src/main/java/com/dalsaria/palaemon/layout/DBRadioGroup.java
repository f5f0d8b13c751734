/*
 * A radio group that joins the Palaemon focus system as a single focusable view. Its focus
 * listener, focus ratio, focused background, key listener, directional moves and explicit
 * up/down/left/right targets all go to a PalaemonFocusViewSystemDelegate created in init. Unlike
 * the layouts in this package, it has no move delegate and no block-focus mode.
 */
package com.dalsaria.palaemon.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.gonzalez.view.GonRadioGroup;
import com.dalsaria.palaemon.delegate.PalaemonFocusViewSystemDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonFocusView;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

public class DBRadioGroup extends GonRadioGroup implements PalaemonFocusView{
    
    /**
     * Both constructors create it before any forwarding method can run, so those methods call it
     * without null checks.
     */
    public PalaemonFocusViewSystemDelegate mPalaemonFocusViewSystemDelegate;
    
    public DBRadioGroup(Context context) {
        // Passes a null attribute set to super and reads no attributes, so the delegate keeps its
        // defaults.
        super(context, null);
        init();
    }
    
    public DBRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // This has to follow init, because it calls into the delegate that init just created.
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }
    
    private void init(){
        mPalaemonFocusViewSystemDelegate = new PalaemonFocusViewSystemDelegate(this);
    }
    
    @Override
    public void setOnPalaemonFocusListener(PalaemonFocusListener onPalaemonFocusListener) {
        mPalaemonFocusViewSystemDelegate.setOnPalaemonFocusListener(onPalaemonFocusListener);
    }
    
    @Override
    public float getOnFocusRatio() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusRatio();
    }
    
    @Override
    public void setOnFocusRatio(float onFocusRatio) {
        mPalaemonFocusViewSystemDelegate.setOnFocusRatio(onFocusRatio);
    }
    
    @Override
    public void setOnFocusBgRes(FocusedBgResource onFocusBgRes) {
        mPalaemonFocusViewSystemDelegate.setOnFocusBgRes(onFocusBgRes);
    }
    
    @Override
    public FocusedBgResource getOnFocusBgRes() {
        return mPalaemonFocusViewSystemDelegate.getOnFocusBgRes();
    }
    
    @Override
    public boolean up() {
        // Each of the four moves returns whatever the delegate decides. This class adds no
        // handling of its own.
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
    public void setFocusUpId(int focusUpId) {
        // Targets given by id and targets given by View both go to the delegate. Which one wins
        // when both are set for the same direction is decided there.
        mPalaemonFocusViewSystemDelegate.setFocusUpId(focusUpId);
    }
    
    @Override
    public void setFocusDownId(int focusDownId) {
        mPalaemonFocusViewSystemDelegate.setFocusDownId(focusDownId);
    }
    
    @Override
    public void setFocusLeftId(int focusLeftId) {
        mPalaemonFocusViewSystemDelegate.setFocusLeftId(focusLeftId);
    }
    
    @Override
    public void setFocusRightId(int focusRightId) {
        mPalaemonFocusViewSystemDelegate.setFocusRightId(focusRightId);
    }
    
    @Override
    public void setFocusUpView(View focusUpView) {
        mPalaemonFocusViewSystemDelegate.setFocusUpView(focusUpView);
    }
    
    @Override
    public void setFocusDownView(View focusDownView) {
        mPalaemonFocusViewSystemDelegate.setFocusDownView(focusDownView);
    }
    
    @Override
    public void setFocusLeftView(View focusLeftView) {
        mPalaemonFocusViewSystemDelegate.setFocusLeftView(focusLeftView);
    }
    
    @Override
    public void setFocusRightView(View focusRightView) {
        mPalaemonFocusViewSystemDelegate.setFocusRightView(focusRightView);
    }
    
    @Override
    public void requestPalaemonFocus() {
        mPalaemonFocusViewSystemDelegate.requestPalaemonFocus();
    }
    
    @Override
    public void setOnPalaemonKeyListener(PalaemonKeyListener onPalaemonKeyListener) {
        // This group implements PalaemonFocusView, so the method here is named
        // setOnPalaemonKeyListener, while the layouts offer setPalaemonKeyListener.
        mPalaemonFocusViewSystemDelegate.setOnPalaemonKeyListener(onPalaemonKeyListener);
    }
}
