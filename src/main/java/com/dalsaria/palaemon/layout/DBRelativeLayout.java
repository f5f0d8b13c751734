/*
 * A relative layout that joins the Palaemon focus system by handing its focus listener, focus
 * ratio, focused background, key listener, directional moves and explicit up/down/left/right
 * targets to a BasePalaemonFocusViewGroupSystemDelegate built in init. A PalaemonFocusMoveDelegate
 * exists only when PalaemonManager reports auto-move drawing during construction. It receives key
 * events in the pre-IME pass and the detach call. An optional block-focus mode, set from
 * pal_focus_block or through setBlockFocus, makes the layout the focus target in place of its
 * children. requestFocus, requestChildFocus and focusSearch open the descendants for a focus move
 * and then restore the block.
 */
package com.dalsaria.palaemon.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.palaemon.R;
import com.dalsaria.palaemon.delegate.BasePalaemonFocusViewGroupSystemDelegate;
import com.dalsaria.palaemon.delegate.PalaemonFocusMoveDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.helper.PalaemonManager;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonFocusViewGroup;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

public class DBRelativeLayout extends GonRelativeLayout implements PalaemonFocusViewGroup {
    /**
     * Null when auto-move drawing was off during init. Every use below checks for null, so the
     * setters for it silently do nothing in that case.
     */
    public PalaemonFocusMoveDelegate palaemonFocusMoveDelegate;
    /**
     * Change this through setBlockFocus so that the focusable flag and the descendant focusability
     * follow it. The focus overrides below check it on each call.
     */
    public boolean isBlockFocus = false;
    /**
     * Set in init before anything else can use it, so the forwarding methods call it without a
     * null check.
     */
    public BasePalaemonFocusViewGroupSystemDelegate mBasePalaemonFocusViewGroupSystemDelegate;
    
    public DBRelativeLayout(Context context) {
        // Passes a null attribute set to super and skips initAttributes, so block focus stays off
        // and the delegate keeps its defaults.
        super(context , null);
        init();
    }

    public DBRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init has to come first, because initAttributes uses the delegate that init creates.
        init();
        initAttributes(context, attrs);
    }

    public DBRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DBRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
        initAttributes(context, attrs);
    }

    private void init() {
        mBasePalaemonFocusViewGroupSystemDelegate = new BasePalaemonFocusViewGroupSystemDelegate(this);
        // The manager is checked only once, so enabling auto-move drawing later does not affect a
        // layout that already exists.
        if (PalaemonManager.getInstance().isAutoMoveDrawing()) {
            palaemonFocusMoveDelegate = new PalaemonFocusMoveDelegate(this);
        }
    }


    @Override
    public void setOnPalaemonFocusListener(PalaemonFocusListener listener) {
        mBasePalaemonFocusViewGroupSystemDelegate.setOnPalaemonFocusListener(listener);
    }

    @Override
    public float getOnFocusRatio() {
        return mBasePalaemonFocusViewGroupSystemDelegate.getOnFocusRatio();
    }

    @Override
    public void setOnFocusRatio(float value) {
        mBasePalaemonFocusViewGroupSystemDelegate.setOnFocusRatio(value);
    }

    @Override
    public void setOnFocusBgRes(FocusedBgResource res) {
        mBasePalaemonFocusViewGroupSystemDelegate.setOnFocusBgRes(res);
    }

    @Override
    public FocusedBgResource getOnFocusBgRes() {
        return mBasePalaemonFocusViewGroupSystemDelegate.getOnFocusBgRes();
    }

    @Override
    public void setFocusUpId(int upId) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusUpId(upId);
    }

    @Override
    public void setFocusDownId(int downId) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusDownId(downId);
    }

    @Override
    public void setFocusLeftId(int leftId) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusLeftId(leftId);
    }

    @Override
    public void setFocusRightId(int rightId) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusRightId(rightId);
    }

    @Override
    public void setFocusUpView(View view) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusUpView(view);
    }

    @Override
    public void setFocusDownView(View view) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusDownView(view);
    }

    @Override
    public void setFocusLeftView(View view) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusLeftView(view);
    }

    @Override
    public void setFocusRightView(View view) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusRightView(view);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (palaemonFocusMoveDelegate != null) {
            palaemonFocusMoveDelegate.onDetachedFromWindow();
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // In block mode the layout would otherwise take focus itself. Making it unfocusable and
        // opening its descendants lets a child take focus, and requestChildFocus closes the layout
        // again afterwards.
        if (isBlockFocus) {
            setFocusable(false);
            setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }

        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // This runs after super has recorded the new focused child. Restoring the block means a
        // search from outside sees only this layout, while the child keeps focus.
        super.requestChildFocus(child, focused);
        if (isBlockFocus) {
            setFocusable(true);
            setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // No move-delegate call here. Key events reach the move delegate in dispatchKeyEventPreIme
        // instead.
        boolean result=super.dispatchKeyEvent(event);
        return result;

    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // The move delegate sees each key before input-method handling and before children. Its
        // return value is ignored, so it cannot consume the event.
        if (palaemonFocusMoveDelegate != null) {
            palaemonFocusMoveDelegate.dispatchKeyEvent(event);
        }
        boolean result=super.dispatchKeyEventPreIme(event);
        return result;

    }

    /**
     * This does nothing when there is no move delegate, like the other setters for the move
     * delegate below.
     */
    public void setOnFocusedViewScaleListener(PalaemonFocusMoveDelegate.OnFocusedViewScaleListener onFocusedViewScaleListener) {
        if (this.palaemonFocusMoveDelegate != null) {
            this.palaemonFocusMoveDelegate.setOnFocusedViewScaleListener(onFocusedViewScaleListener);
        }
    }

    public void setOnGlobalFocusChangedListner(PalaemonFocusMoveDelegate.OnGlobalFocusChangedListener onGlobalFocusChangedListner) {
        if (this.palaemonFocusMoveDelegate != null) {
            this.palaemonFocusMoveDelegate.setOnGlobalFocusChangedListener(onGlobalFocusChangedListner);
        }
    }

    /**
     * @deprecated use {@link #setDrawFocusedBgDisable(boolean)}.
     *
     * @param scaleBgDisable true:在View获取焦点时disable自动移动焦点边框绘制
     */
    @Deprecated
    public void setScaleBgDisable(boolean scaleBgDisable) {
        if (palaemonFocusMoveDelegate != null) {
            palaemonFocusMoveDelegate.setScaleBgDisable(scaleBgDisable);
        }
    }

    /**
     * Does nothing when there is no move delegate, the same as the deprecated setter above.
     */
    public void setDrawFocusedBgDisable(boolean drawFocusedBgDisable) {
        if (palaemonFocusMoveDelegate != null) {
            palaemonFocusMoveDelegate.setDrawFocusedBgDisable(drawFocusedBgDisable);
        }
    }

    @Override
    public boolean up() {
        return mBasePalaemonFocusViewGroupSystemDelegate.up();
    }

    @Override
    public boolean down() {
        return  mBasePalaemonFocusViewGroupSystemDelegate.down();
    }

    @Override
    public boolean left() {
        return  mBasePalaemonFocusViewGroupSystemDelegate.left();
    }

    @Override
    public boolean right() {
        return  mBasePalaemonFocusViewGroupSystemDelegate.right();
    }

    public void initAttributes(Context context, AttributeSet attributeSet) {
        final TypedArray types = context.obtainStyledAttributes(attributeSet, R.styleable.PalaemonView);
        try {
            // The default is the current isBlockFocus value, false during construction, so a
            // missing pal_focus_block leaves the mode off.
            setBlockFocus(types.getBoolean(R.styleable.PalaemonView_pal_focus_block, isBlockFocus));
        } finally {
            // Recycling in finally returns the TypedArray even if setBlockFocus throws.
            types.recycle();
        }
        // The delegate parses its own attributes from the same set after block mode has been
        // applied.
        mBasePalaemonFocusViewGroupSystemDelegate.initAttributes(context, attributeSet);
    }
    
    @Override
    public void requestPalaemonFocus() {
        mBasePalaemonFocusViewGroupSystemDelegate.requestPalaemonFocus();
    }
    
    public void setPalaemonKeyListener(PalaemonKeyListener palaemonKeyListener) {
        mBasePalaemonFocusViewGroupSystemDelegate.setPalaemonKeyListener(palaemonKeyListener);
    }
    
    public void setBlockFocus(boolean blockFocus) {
        // Keeping the old value means turning the mode off only undoes an earlier block.
        // setBlockFocus(false) on a layout that never blocked keeps its own focusable setting.
        boolean wasBlockFocus = isBlockFocus;
        isBlockFocus = blockFocus;
        if (isBlockFocus) {
            setFocusable(true);
            setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        } else if (wasBlockFocus) {
            setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            setFocusable(false);
        }
    }

    public boolean isBlockFocus() {
        return isBlockFocus;
    }
    
    @Override
    public View focusSearch(View focused, int direction) {
        if (isBlockFocus) {
            // Let the search enter descendants, then unblock every blocking ancestor of the found view
            setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            // With descendants opened, super may return a view inside this layout. For example,
            // moving down from a view above may return a child of a nested block-mode group. The
            // walk then opens that group and this layout so the child can take focus.
            View result = super.focusSearch(focused, direction);
            View current = result;
            ViewGroup parent;
            boolean insideThis = false;
            // The walk climbs from the found view through each View parent and stops at a parent
            // that is not a View. A null result never enters the loop.
            while (current != null) {
                if (current == this) {
                    insideThis = true;
                }
                // A nested block-mode layout opened here restores its own block in
                // requestChildFocus once a descendant holds focus.
                if (current instanceof ViewGroup) {
                    parent = (ViewGroup) current;
                    if (parent.getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                        parent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    }
                }
                if (current.getParent() == null || !(current.getParent() instanceof View)) {
                    break;
                }
                current = (View) current.getParent();
            }
            // Focus stays out of this layout, so the block is put back here.
            if (!insideThis) {
                // A null result counts as outside too, so a failed search leaves the layout
                // blocked.
                setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
            return result;
        } else {
            return super.focusSearch(focused, direction);
        }
    }
}
