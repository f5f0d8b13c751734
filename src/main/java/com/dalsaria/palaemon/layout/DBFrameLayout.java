/*
 * Makes a GonFrameLayout take part in the Palaemon focus scheme. Direction targets, focus
 * listener, scale ratio, focused background, key listener and the up/down/left/right moves all go
 * to a BasePalaemonFocusViewGroupSystemDelegate built in init. In block mode the layout takes
 * focus itself and hides its children from focus. requestFocus and focusSearch reopen the children
 * for the moment they need them, and requestChildFocus closes them again once a child holds focus.
 * A PalaemonFocusMoveDelegate exists only when PalaemonManager reports auto move drawing, and key
 * dispatch, detach and the drawing setters reach it only then.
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

import com.dalsaria.gonzalez.layout.GonFrameLayout;
import com.dalsaria.palaemon.R;
import com.dalsaria.palaemon.delegate.BasePalaemonFocusViewGroupSystemDelegate;
import com.dalsaria.palaemon.delegate.PalaemonFocusMoveDelegate;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.helper.PalaemonManager;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonFocusViewGroup;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

public class DBFrameLayout extends GonFrameLayout implements PalaemonFocusViewGroup {

    /**
     * Set in init, which every constructor runs before initAttributes; the focus setters, getters
     * and direction methods forward to it.
     */
    public BasePalaemonFocusViewGroupSystemDelegate mBasePalaemonFocusViewGroupSystemDelegate;

    // 阻止焦点下走到该ViewGroup的子View上
    public boolean isBlockFocus = false;
    /**
     * Null unless auto move drawing was on when this layout was built, so each use below checks
     * for null first.
     */
    public PalaemonFocusMoveDelegate palaemonFocusMoveDelegate;

    public DBFrameLayout(Context context) {
        super(context);
        // No AttributeSet here, so block mode stays off and the system delegate gets no attribute
        // setup.
        init();
    }

    public DBFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run first because initAttributes calls into the system delegate that init
        // creates.
        init();
        initAttributes(context, attrs);
    }

    public DBFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DBFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
        initAttributes(context, attrs);
    }

    private void init() {
        // Read once per instance; changing the manager's setting later does not add or drop the
        // move delegate of layouts already built.
        if (PalaemonManager.getInstance().isAutoMoveDrawing()) {
            palaemonFocusMoveDelegate = new PalaemonFocusMoveDelegate(this);
        }
        this.mBasePalaemonFocusViewGroupSystemDelegate = new BasePalaemonFocusViewGroupSystemDelegate(this);
    }

    /****************
     * 焦点事件处理：获取焦点 & 阻塞焦点下走
     ****************/
    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // Runs after super so the child keeps the focus it just took; the layout then becomes
        // focusable and blocks its children, so the next search from outside stops at the layout.
        if (isBlockFocus) {
            setFocusable(true);
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        }
    }


    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // With the layout not focusable and descendants allowed first, the request can only be
        // taken by a child; requestChildFocus then closes the children again.
        if (isBlockFocus) {
            setFocusable(false);
            setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // The children are reopened before searching so the search can reach into this layout.
        // Afterwards the found view and each ancestor that blocks descendants are opened, so the
        // found view can take focus when the caller requests it.
        if (isBlockFocus) {

            setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
            // 获取搜索到的焦点View
            View findFocused = super.focusSearch(focused, direction);
            // 遍历焦点View的父布局，对有BlockDescendants的控件进行处理。
            View p = findFocused;
            while (p != null) {
                if (p instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) p;
                    if (viewGroup.getDescendantFocusability() == FOCUS_BLOCK_DESCENDANTS) {
                        viewGroup.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
                    }
                }
                // Stops when the parent is null or is a ViewParent that is not a View, as at the
                // top of the window.
                if (p.getParent() != null && p.getParent() instanceof View) {
                    p = (View) p.getParent();
                } else {
                    break;
                }
            }
            // Null when the search finds nothing in that direction.
            return findFocused;
        }
        return super.focusSearch(focused, direction);
    }


    /****************
     * 焦点外观效果处理：缩放 & 变更背景
     ****************/

    @Override
    public void setFocusLeftId(int id) {
        this.mBasePalaemonFocusViewGroupSystemDelegate.setFocusLeftId(id);
    }

    @Override
    public void setFocusLeftView(View view) {
        this.mBasePalaemonFocusViewGroupSystemDelegate.setFocusLeftView(view);
    }

    @Override
    public void setFocusRightId(int id) {
        this.mBasePalaemonFocusViewGroupSystemDelegate.setFocusRightId(id);
    }

    @Override
    public void setFocusRightView(View view) {
        this.mBasePalaemonFocusViewGroupSystemDelegate.setFocusRightView(view);
    }

    @Override
    public void setFocusUpId(int id) {
        this.mBasePalaemonFocusViewGroupSystemDelegate.setFocusUpId(id);
    }

    @Override
    public void setFocusUpView(View view) {
        this.mBasePalaemonFocusViewGroupSystemDelegate.setFocusUpView(view);
    }

    @Override
    public void setFocusDownId(int id) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusDownId(id);
    }

    @Override
    public void setFocusDownView(View view) {
        mBasePalaemonFocusViewGroupSystemDelegate.setFocusDownView(view);
    }

    @Override
    public void setOnPalaemonFocusListener(PalaemonFocusListener onPalaemonFocusListener) {
        mBasePalaemonFocusViewGroupSystemDelegate.setOnPalaemonFocusListener(onPalaemonFocusListener);
    }

    @Override
    public void setOnFocusRatio(float ratio) {
        mBasePalaemonFocusViewGroupSystemDelegate.setOnFocusRatio(ratio);
    }

    @Override
    public void setOnFocusBgRes(FocusedBgResource res) {
        mBasePalaemonFocusViewGroupSystemDelegate.setOnFocusBgRes(res);
    }

    @Override
    public float getOnFocusRatio() {
        return mBasePalaemonFocusViewGroupSystemDelegate.getOnFocusRatio();
    }

    @Override
    public FocusedBgResource getOnFocusBgRes() {
        return mBasePalaemonFocusViewGroupSystemDelegate.getOnFocusBgRes();
    }

    @Override
    public void requestPalaemonFocus() {
        mBasePalaemonFocusViewGroupSystemDelegate.requestPalaemonFocus();
    }

    public void setPalaemonKeyListener(PalaemonKeyListener palaemonKeyListener) {
        mBasePalaemonFocusViewGroupSystemDelegate.setPalaemonKeyListener(palaemonKeyListener);
    }

    /****************
     * 按键事件处理：上、下、左、右
     ****************/

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The move delegate sees every key event, but its result is ignored; only the normal
        // dispatch decides the return value.
        if (palaemonFocusMoveDelegate != null)
            palaemonFocusMoveDelegate.dispatchKeyEvent(event);
        return super.dispatchKeyEvent(event);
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


    /**********************
     * 属性处理
     **********************/


    public void initAttributes(Context context, AttributeSet attributeSet) {
        // A null set leaves block mode as it is and skips the system delegate's attribute setup.
        if (null != attributeSet) {
            TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.PalaemonView);
            try {
                // The default is the current isBlockFocus, so a missing pal_focus_block gives
                // false and setBlockFocus then changes nothing.
                setBlockFocus(ta.getBoolean(R.styleable.PalaemonView_pal_focus_block, isBlockFocus));
            } finally {
                // In finally so the TypedArray is recycled even if reading or setBlockFocus
                // throws.
                ta.recycle();
            }
            mBasePalaemonFocusViewGroupSystemDelegate.initAttributes(context, attributeSet);
        }
    }

    /**********************
     * 辅助函数
     **********************/

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the move delegate needs detach handling here; the system delegate is not told.
        if (palaemonFocusMoveDelegate != null)
            palaemonFocusMoveDelegate.onDetachedFromWindow();
    }

    /**********************
     * get && set
     **********************/

    public void setBlockFocus(boolean blockFocus) {
        // The old value is kept so that false on a layout that was never blocked leaves its
        // focusable and descendant settings untouched.
        boolean wasBlockFocus = isBlockFocus;
        isBlockFocus = blockFocus;
        // Passing false after true opens the descendants again and drops the layout's own focus.
        if (isBlockFocus) {
            setFocusable(true);
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        } else if (wasBlockFocus) {
            setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
            setFocusable(false);
        }
    }

    public boolean isBlockFocus() {
        return isBlockFocus;
    }

    /**
     * @deprecated {@link DBFrameLayout#setDrawFocusedBgDisable(boolean)}
     */
    @Deprecated
    public void setScaleBgDisable(boolean scaleDisable) {
        // Does nothing when the move delegate was not created.
        if (palaemonFocusMoveDelegate != null)
            palaemonFocusMoveDelegate.setScaleBgDisable(scaleDisable);
    }

    public void setDrawFocusedBgDisable(boolean drawPalaemonFocusBgDisable){
        if (palaemonFocusMoveDelegate != null)
            palaemonFocusMoveDelegate.setDrawFocusedBgDisable(drawPalaemonFocusBgDisable);
    }

    public void setOnFocusedViewScaleListener(PalaemonFocusMoveDelegate.OnFocusedViewScaleListener onFocusedViewScaleListener) {
        // Like setDrawFocusedBgDisable, this does nothing when the move delegate was never
        // created.
        if (palaemonFocusMoveDelegate != null)
            palaemonFocusMoveDelegate.setOnFocusedViewScaleListener(onFocusedViewScaleListener);
    }

    /**
     * Forwards to the move delegate's setOnGlobalFocusChangedListener, or is ignored without one.
     */
    public void setOnGlobalFocusChangedListner(PalaemonFocusMoveDelegate.OnGlobalFocusChangedListener onGlobalFocusChangedListener){
        if (palaemonFocusMoveDelegate != null)
            palaemonFocusMoveDelegate.setOnGlobalFocusChangedListener(onGlobalFocusChangedListener);
    }
}
