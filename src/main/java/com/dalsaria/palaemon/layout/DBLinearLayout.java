/*
 * A linear layout that joins the Palaemon focus system by handing its focus listener, focus ratio,
 * focused background, key listener, directional moves and explicit up/down/left/right targets to a
 * BasePalaemonFocusViewGroupSystemDelegate built in init. When PalaemonManager reports auto-move
 * drawing during construction, a PalaemonFocusMoveDelegate is also created and given key events
 * and the detach call. Otherwise the setters meant for it do nothing. An optional block-focus
 * mode, set from the pal_focus_block attribute or through setBlockFocus, makes the layout itself
 * the focus target and hides its children. In that mode requestFocus, requestChildFocus and
 * focusSearch loosen and restore descendant focusability so focus can still pass into the layout.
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

import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.palaemon.R;
import com.dalsaria.palaemon.delegate.BasePalaemonFocusViewGroupSystemDelegate;
import com.dalsaria.palaemon.delegate.PalaemonFocusMoveDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.helper.PalaemonManager;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonFocusViewGroup;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

public class DBLinearLayout extends GonLinearLayout implements PalaemonFocusViewGroup {
    /**
     * Null when auto-move drawing was off during init, so every use in this class checks for null
     * first.
     */
    public PalaemonFocusMoveDelegate palaemonFocusMoveDelegate;
    /**
     * Change this through setBlockFocus so that the focusable flag and the descendant focusability
     * stay in step with it. The focus overrides below read it on each call.
     */
    public boolean isBlockFocus = false;
    /**
     * Set in init, which every constructor calls before any other method here can use it, so the
     * forwarding methods call it without a null check.
     */
    public BasePalaemonFocusViewGroupSystemDelegate mBasePalaemonFocusViewGroupSystemDelegate;

    public DBLinearLayout(Context context) {
        super(context);
        // The context-only constructor reads no XML attributes, so block focus stays off and the
        // delegate keeps its defaults.
        init();
    }

    public DBLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init has to run before initAttributes, because initAttributes calls into the delegate
        // that init creates.
        init();
        initAttributes(context, attrs);
    }

    public DBLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DBLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
        initAttributes(context, attrs);
    }

    private void init() {
        mBasePalaemonFocusViewGroupSystemDelegate = new BasePalaemonFocusViewGroupSystemDelegate(this);
        // The manager is checked only here, so turning auto-move drawing on later does not give an
        // existing layout a move delegate.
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
    public void setOnFocusRatio(float onFocusRatio) {
        mBasePalaemonFocusViewGroupSystemDelegate.setOnFocusRatio(onFocusRatio);
    }
    
    @Override
    public void setOnFocusBgRes(FocusedBgResource onFocusBgRes) {
        mBasePalaemonFocusViewGroupSystemDelegate.setOnFocusBgRes(onFocusBgRes);
    }
    
    @Override
    public FocusedBgResource getOnFocusBgRes() {
        return mBasePalaemonFocusViewGroupSystemDelegate.getOnFocusBgRes();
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
        // In block mode a plain requestFocus would land on the layout itself. Making it
        // unfocusable and opening its descendants lets a child take focus instead.
        // requestChildFocus closes the layout again once a child holds focus.
        if (isBlockFocus) {
            setFocusable(false);
            setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }
    
    @Override
    public void requestChildFocus(View child, View focused) {
        // This runs after super has recorded the focused child. Closing the layout again means a
        // later search from outside finds only the layout, while the child keeps its focus.
        super.requestChildFocus(child, focused);
        if (isBlockFocus) {
            setFocusable(true);
            setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The move delegate sees each key event before normal dispatch. Its return value is
        // ignored, so it cannot consume the event, and the result always comes from super.
        if (palaemonFocusMoveDelegate != null) {
            palaemonFocusMoveDelegate.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Like the other setters for the move delegate, this one drops its argument when auto-move
     * drawing was off during init.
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
     *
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
        return mBasePalaemonFocusViewGroupSystemDelegate.down();
    }

    @Override
    public boolean left() {
        return mBasePalaemonFocusViewGroupSystemDelegate.left();
    }

    @Override
    public boolean right() {
        return mBasePalaemonFocusViewGroupSystemDelegate.right();
    }

    @Override
    public void setFocusUpId(int focusUpId) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusUpId(focusUpId);
    }

    @Override
    public void setFocusDownId(int focusDownId) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusDownId(focusDownId);
    }

    @Override
    public void setFocusLeftId(int focusLeftId) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusLeftId(focusLeftId);
    }

    @Override
    public void setFocusRightId(int focusRightId) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusRightId(focusRightId);
    }

    @Override
    public void setFocusUpView(View focusUpView) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusUpView(focusUpView);
    }

    @Override
    public void setFocusDownView(View focusDownView) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusDownView(focusDownView);
    }

    @Override
    public void setFocusLeftView(View focusLeftView) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusLeftView(focusLeftView);
    }

    @Override
    public void setFocusRightView(View focusRightView) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusRightView(focusRightView);
    }

    public void initAttributes(Context context, AttributeSet attributeSet) {
        // The current isBlockFocus value is the default, and it is false during construction. A
        // layout without pal_focus_block therefore leaves block mode off.
        final TypedArray types = context.obtainStyledAttributes(attributeSet, R.styleable.PalaemonView);
        try {
            setBlockFocus(types.getBoolean(R.styleable.PalaemonView_pal_focus_block, isBlockFocus));
        } finally {
            // Recycling in finally returns the TypedArray even if setBlockFocus throws.
            types.recycle();
        }
        // The delegate reads its own attributes from the same set after block mode has been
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
        // The old value is kept so that turning the mode off only undoes what turning it on did.
        // Calling setBlockFocus(false) on a layout that never blocked leaves its focusable flag
        // and descendant focusability untouched.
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
            // pressing right from a view outside may return a button inside a nested block-mode
            // group. The walk below then opens both that group and this layout so the button can
            // take focus.
            View result = super.focusSearch(focused, direction);
            View current = result;
            ViewGroup parent;
            boolean inside = false;
            // The walk starts at the found view and ends at the first parent that is not a View,
            // such as the view root. A null result skips the loop.
            while (current != null) {
                if (current == this) {
                    inside = true;
                }
                // A nested block-mode layout opened here closes itself again in its own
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
            // Focus stays or goes outside this layout, so block descendants again.
            if (!inside) {
                // A null result also counts as outside, so a failed search leaves the layout
                // blocked as it was.
                setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
            return result;
        } else {
            return super.focusSearch(focused, direction);
        }
    }
}
