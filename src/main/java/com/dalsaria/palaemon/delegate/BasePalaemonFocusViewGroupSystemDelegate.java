/*
 * Gives a ViewGroup directional D-pad focus navigation and forwards its focus changes to a
 * listener. The constructor installs key and focus listeners on the group and finds the hosting
 * Activity's decor view, which the id-based lookups in left, right, up and down search. A key
 * press first goes to the optional PalaemonKeyListener, and only when that returns false does the
 * delegate move focus. A move tries the configured target id, then the directly set target View.
 * It makes the target focusable and clears FOCUS_BLOCK_DESCENDANTS on its ancestors before
 * requesting focus.
 */
package com.dalsaria.palaemon.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.palaemon.R;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonFocusViewGroup;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

/**
 * 特殊情况下的焦点布局与ViewGroup
 */

public class BasePalaemonFocusViewGroupSystemDelegate implements PalaemonFocusViewGroup {

    /**
     * 父控件
     */
    public ViewGroup mViewGroup;
    /**
     * 放大系数
     */
    public float mRatio = 1f;
    /**
     * 获焦监听
     */
    public PalaemonFocusListener mPalaemonFocusListener;
    /**
     * 记录该控件的左侧View
     */
    public View mLeftView;
    /**
     * 记录该控件的上侧View
     */
    public View mUpView;
    /**
     * 记录该控件的右侧View
     */
    public View mRightView;
    /**
     * 记录该控件的下侧View
     */
    public View mDownView;

    /**
     * Target ids start at -1, which every direction method treats as not set, so it skips the id
     * lookup and uses the matching View field.
     */
    public int mLeftViewId = -1;

    public int mUpViewId = -1;

    public int mRightViewId = -1;

    public int mDownViewId = -1;

    /**
     * Decor view of the hosting Activity, used to look up target ids; it stays null when no
     * Activity is found, which disables id-based moves.
     */
    public View mRootView;

    public PalaemonKeyListener palaemonKeyListener;

    public void setPalaemonKeyListener(PalaemonKeyListener palaemonKeyListener) {
        this.palaemonKeyListener = palaemonKeyListener;
    }

    public FocusedBgResource focusedBgResource;

    /**
     * Installs both listeners at construction, so the passed group must not be null.
     */
    public BasePalaemonFocusViewGroupSystemDelegate(ViewGroup viewGroup) {
        this.mViewGroup = viewGroup;
        this.mViewGroup.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled; key-up and other actions fall through to return
                // false, so the group does not consume them.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Short-circuit order matters: when the custom listener returns true,
                            // left() is never called and focus does not move; otherwise the result
                            // of left() decides whether the event is consumed.
                            return (palaemonKeyListener != null ?
                                    palaemonKeyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_LEFT, event) : false)
                                    || left();
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            return (palaemonKeyListener != null ?
                                    palaemonKeyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_RIGHT, event) : false)
                                    || right();
                        case KeyEvent.KEYCODE_DPAD_UP:
                            return (palaemonKeyListener != null ?
                                    palaemonKeyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_UP, event) : false)
                                    || up();
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            return (palaemonKeyListener != null ?
                                    palaemonKeyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_DOWN, event) : false)
                                    || down();
                        // Keys other than the four D-pad arrows go only to the custom listener;
                        // with no listener the switch exits and false is returned.
                        default:
                            if (palaemonKeyListener != null) {
                                return palaemonKeyListener.onPalaemonKeyListener(v, event.getKeyCode(), event);
                            }
                    }
                }
                return false;
            }

        });
        this.mViewGroup.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus changes of the group itself are passed on unchanged; nothing is done when
                // no listener is set.
                if (mPalaemonFocusListener != null) {
                    mPalaemonFocusListener.onPalaemonFocusListener(v, hasFocus);
                }
            }
        });
        // The instanceof check is always true when activity is non-null; a null activity leaves
        // mRootView null.
        Activity activity = getActivityFromView(mViewGroup);
        if (activity != null && activity instanceof Activity) {
            mRootView = activity.getWindow().getDecorView();
        }
    }

    /**
     * 获取View所在的Activity
     */
    private Activity getActivityFromView(View view) {
        Context context = view.getContext();
        // Unwraps ContextWrapper layers through getBaseContext until an Activity is found; a
        // context that is not a wrapper ends the loop and yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 去除View父组件中FOCUS_BLOCK_DESCENDANTS标志位
     */
    private void unLimitBlockOfParents(View currentView) {
        // Walks from the target up to the top of the view tree. Any ancestor that blocks
        // descendant focus is switched to FOCUS_AFTER_DESCENDANTS, since a blocking ancestor would
        // keep the target's requestFocus from taking focus. The change stays in place after the
        // move.
        while (currentView != null) {
            if (currentView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) currentView;
                if (viewGroup.getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                    viewGroup.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                }
            }
            // The top view's parent is not a View, so the walk stops there.
            if (currentView.getParent() != null && currentView.getParent() instanceof View) {
                currentView = (View) currentView.getParent();
            } else {
                currentView = null;
            }
        }
    }

    @Override
    public boolean down() {
        // The id target takes priority: when the id resolves to a view that is not VISIBLE, this
        // returns false at once and mDownView is not tried. The View field is used only when the
        // id is unset or not found under the root.
        if (mViewGroup != null && mRootView != null && mDownViewId != -1
                && mRootView.findViewById(mDownViewId) != null) {
            View downView = mRootView.findViewById(mDownViewId);
            if (downView.getVisibility() == View.VISIBLE) {
                // Forces the target focusable so requestFocus can succeed even on a view not
                // declared focusable.
                downView.setFocusable(true);
                unLimitBlockOfParents(downView);
                downView.requestFocus(View.FOCUS_DOWN);
                // Returning true makes the key listener consume the event, so the system's own
                // focus search for this key does not run.
                return true;
            } else {
                return false;
            }
        }
        // Fallback for a View set through setFocusDownView; an invisible or null view yields false
        // so the key is left unconsumed.
        if (mViewGroup != null && mDownView != null && mDownView.getVisibility() == View.VISIBLE) {
            mDownView.setFocusable(true);
            unLimitBlockOfParents(mDownView);
            mDownView.requestFocus(View.FOCUS_DOWN);
            return true;
        }
        return false;
    }

    @Override
    public FocusedBgResource getOnFocusBgRes() {
        return focusedBgResource;
    }

    @Override
    public float getOnFocusRatio() {
        return mRatio;
    }

    /**
     * Reads the four target ids and the focus ratio from the PalaemonView styleable, keeping
     * current values for attributes that are absent.
     */
    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PalaemonView);
        try {
            mLeftViewId = typedArray.getResourceId(R.styleable.PalaemonView_pal_focus_left_id, mLeftViewId);
            mRightViewId = typedArray.getResourceId(R.styleable.PalaemonView_pal_focus_right_id, mRightViewId);
            mUpViewId = typedArray.getResourceId(R.styleable.PalaemonView_pal_focus_up_id, mUpViewId);
            mDownViewId = typedArray.getResourceId(R.styleable.PalaemonView_pal_focus_down_id, mDownViewId);
            mRatio = typedArray.getFloat(R.styleable.PalaemonView_pal_focus_ratio, mRatio);
            // Read after pal_focus_ratio, so pal_focus_dimen_ratio wins when both attributes are
            // present.
            mRatio = typedArray.getFloat(R.styleable.PalaemonView_pal_focus_dimen_ratio, mRatio);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            typedArray.recycle();
        }
    }

    @Override
    public boolean left() {
        // Same order as down(): a found but invisible id target returns false without trying
        // mLeftView.
        if (mViewGroup != null && mRootView != null && mLeftViewId != -1
                && mRootView.findViewById(mLeftViewId) != null) {
            View leftView = mRootView.findViewById(mLeftViewId);
            if (leftView.getVisibility() == View.VISIBLE) {
                leftView.setFocusable(true);
                unLimitBlockOfParents(leftView);
                leftView.requestFocus(View.FOCUS_LEFT);
                return true;
            } else {
                return false;
            }
        }
        if (mViewGroup != null && mLeftView != null && mLeftView.getVisibility() == View.VISIBLE) {
            mLeftView.setFocusable(true);
            unLimitBlockOfParents(mLeftView);
            mLeftView.requestFocus(View.FOCUS_LEFT);
            return true;
        }
        return false;
    }

    @Override
    public void requestPalaemonFocus() {
        // Requests focus on the group itself with no direction; the group then receives the
        // focus-change callback forwarded to the listener.
        if (mViewGroup != null) {
            mViewGroup.requestFocus();
        }
    }

    @Override
    public boolean right() {
        // Same order as down(): a found but invisible id target returns false without trying
        // mRightView.
        if (mViewGroup != null && mRootView != null && mRightViewId != -1
                && mRootView.findViewById(mRightViewId) != null) {
            View rightView = mRootView.findViewById(mRightViewId);
            if (rightView.getVisibility() == View.VISIBLE) {
                rightView.setFocusable(true);
                unLimitBlockOfParents(rightView);
                rightView.requestFocus(View.FOCUS_RIGHT);
                return true;
            } else {
                return false;
            }
        }
        if (mViewGroup != null && mRightView != null && mRightView.getVisibility() == View.VISIBLE) {
            mRightView.setFocusable(true);
            unLimitBlockOfParents(mRightView);
            mRightView.requestFocus(View.FOCUS_RIGHT);
            return true;
        }
        return false;
    }

    @Override
    public void setFocusDownId(int downId) {
        // Setters store their value only while mViewGroup is non-null; the id is resolved against
        // mRootView each time a move runs, not here.
        if (mViewGroup != null) {
            this.mDownViewId = downId;
        }
    }

    @Override
    public void setFocusDownView(View downView) {
        if (mViewGroup != null) {
            this.mDownView = downView;
        }
    }

    @Override
    public void setFocusLeftId(int leftId) {
        if (mViewGroup != null) {
            this.mLeftViewId = leftId;
        }
    }

    @Override
    public void setFocusLeftView(View leftView) {
        if (mViewGroup != null) {
            this.mLeftView = leftView;
        }
    }

    @Override
    public void setFocusRightId(int rightId) {
        if (mViewGroup != null) {
            this.mRightViewId = rightId;
        }
    }

    @Override
    public void setFocusRightView(View rightView) {
        if (mViewGroup != null) {
            this.mRightView = rightView;
        }
    }

    @Override
    public void setFocusUpId(int upId) {
        if (mViewGroup != null) {
            this.mUpViewId = upId;
        }
    }

    @Override
    public void setFocusUpView(View upView) {
        if (mViewGroup != null) {
            this.mUpView = upView;
        }
    }

    //todo 是否需要区别状态
    @Override
    public void setOnFocusBgRes(FocusedBgResource focusedBgResource) {
        // Stores a single resource for callers to read back through getOnFocusBgRes; nothing here
        // applies it.
        this.focusedBgResource = focusedBgResource;
    }

    @Override
    public void setOnFocusRatio(float ratio) {
        // Only stored and returned by getOnFocusRatio; this delegate does not scale the group
        // itself.
        this.mRatio = ratio;
    }

    @Override
    public void setOnPalaemonFocusListener(PalaemonFocusListener palaemonFocusListener) {
        this.mPalaemonFocusListener = palaemonFocusListener;
    }

    @Override
    public boolean up() {
        // Same order as down(): a found but invisible id target returns false without trying
        // mUpView.
        if (mViewGroup != null && mRootView != null && mUpViewId != -1
                && mRootView.findViewById(mUpViewId) != null) {
            View upView = mRootView.findViewById(mUpViewId);
            if (upView.getVisibility() == View.VISIBLE) {
                upView.setFocusable(true);
                unLimitBlockOfParents(upView);
                upView.requestFocus(View.FOCUS_UP);
                return true;
            } else {
                return false;
            }
        }
        if (mViewGroup != null && mUpView != null && mUpView.getVisibility() == View.VISIBLE) {
            mUpView.setFocusable(true);
            unLimitBlockOfParents(mUpView);
            mUpView.requestFocus(View.FOCUS_UP);
            return true;
        }
        return false;
    }
}
