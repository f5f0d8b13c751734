/*
 * A text view that joins the focus system by passing its directional moves, focus-target setters,
 * listeners and focus background and ratio settings to a PalaemonFocusViewSystemDelegate, which
 * each constructor creates. The constructors that take attrs also let the delegate read XML
 * attributes once it exists. The view adds a marquee: startMarquee posts a MarqueeRunnable holding
 * a weak reference to this view after 500 ms, stopMarquee cancels it and clears selection, and
 * detaching cancels the runnable and drops it. isFocused reports true when either the public flag
 * or the platform focus is set.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.palaemon.delegate.PalaemonFocusViewSystemDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.helper.MarqueeRunnable;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonFocusView;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

import java.lang.ref.WeakReference;

public class DBTextView extends GonTextView implements PalaemonFocusView {
    /**
     * OR'd into isFocused(), so setting it true makes the view report focus without platform
     * focus; nothing in this file writes it.
     */
    public boolean                              isFocused;
    /**
     * Built on the first startMarquee and reused by later calls; detach nulls it, so the next
     * start builds a fresh one.
     */
    public Runnable                             runnableMarquee;
    public PalaemonFocusViewSystemDelegate      mPalaemonFocusViewSystemDelegate;

    /**
     * Given to MarqueeRunnable so the posted task holds this view only weakly; it is set by the
     * field initializer, which runs before init().
     */
    public WeakReference<DBTextView> weakReference = new WeakReference<>(this);

    public DBTextView(Context context) {
        super(context, null);
        init();
    }

    public DBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Must follow init(), because the delegate field is null until init assigns it; the
        // context-only constructor passes null attrs to super and skips this step.
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    public DBTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        mPalaemonFocusViewSystemDelegate.initAttributes(context, attrs);
    }

    private void init() {
        mPalaemonFocusViewSystemDelegate = new PalaemonFocusViewSystemDelegate(this);
    }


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
    public boolean isFocused() {
        return isFocused || super.isFocused();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a pending marquee start so it never runs after the view has left the window.
        removeCallbacks(runnableMarquee);
        runnableMarquee = null;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Goes straight to the platform focus request; the focus delegate takes no part in it.
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    public void setInteractKeyDuration(int interactKeyDuration) {
        mPalaemonFocusViewSystemDelegate.setInteractKeyDuration(interactKeyDuration);
    }

    @Override
    public void setFocusLeftId(int id) {
        mPalaemonFocusViewSystemDelegate.setFocusLeftId(id);
    }

    @Override
    public void setFocusUpId(int id) {
        mPalaemonFocusViewSystemDelegate.setFocusUpId(id);
    }

    @Override
    public void setFocusRightId(int id) {
        mPalaemonFocusViewSystemDelegate.setFocusRightId(id);
    }

    @Override
    public void setFocusDownId(int id) {
        mPalaemonFocusViewSystemDelegate.setFocusDownId(id);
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

    @Override
    public void startMarquee() {
        // Removing first resets the wait instead of stacking posts: calls at 0 ms and 300 ms give
        // one run, at 800 ms.
        removeCallbacks(runnableMarquee);
        if (runnableMarquee == null) {
            runnableMarquee = new MarqueeRunnable(weakReference);
        }
        postDelayed(runnableMarquee, 500);
    }

    @Override
    public void stopMarquee() {
        removeCallbacks(runnableMarquee);
        // Clears the selected state that TextView marquee scrolling relies on, as well as
        // cancelling a start that has not run yet.
        setSelected(false);
    }

}
