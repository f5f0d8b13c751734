/*
 * Gives one View remote-control focus navigation that can jump to views chosen by resource id or
 * by reference, in each of the four D-pad directions. The constructor installs the view's key and
 * focus-change listeners. Key-downs are rate-limited by interactKeyDuration, offered to the key
 * listener, then handed to left(), up(), right() or down(); an unconsumed arrow key falls back to
 * the system's own focus search. Each direction method prefers a target found by id under the
 * activity's decor view and falls back to a stored View. Before focusing a target, it unblocks
 * every ancestor's descendant focusability. Targets come from the setters or from XML attributes
 * read in initAttributes().
 */
package com.dalsaria.palaemon.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.palaemon.R;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.interfaces.PalaemonFocusListener;
import com.dalsaria.palaemon.interfaces.PalaemonFocusView;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;

/**
 * Function:焦点代理
 */

public class PalaemonFocusViewSystemDelegate implements PalaemonFocusView {
    /**
     * 代理的View
     */
    public View mView;
    /**
     * root的View
     */
    public View mRootView;
    /**
     * Direct focus targets, used when no id target is found for that direction.
     */
    public View mLeftView, mRightView, mUpView, mDownView;
    /**
     * 按键监听
     */
    public PalaemonKeyListener mPalaemonKeyListener;
    /**
     * 焦点监听
     */
    public PalaemonFocusListener mPalaemonFocusListener;
    /**
     * 各方向焦点目标的资源id
     */
    public int mLeftViewId = -1, mUpViewId = -1, mRightViewId = -1,
            mDownViewId = -1;
    public FocusedBgResource focusedBgResource;
    /**
     * ratio
     */
    public float mRatio = 1.f;
    /**
     * Minimum milliseconds between accepted key-downs; at the default 0, no press is throttled
     * while the clock moves forward.
     */
    public int interactKeyDuration;
    /**
     * Wall-clock time of the last accepted key-down, updated only when a press passes the
     * throttle.
     */
    public long lastDownTime;


    public PalaemonFocusViewSystemDelegate(final View view) {
        this.mView = view;
        // setOnKeyListener and setOnFocusChangeListener replace any listener already on the view,
        // so other key and focus handling has to go through mPalaemonKeyListener and
        // mPalaemonFocusListener.
        this.mView.setOnKeyListener(
                new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        //距上次按下不足interactKeyDuration毫秒时直接拦截
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            long downTime = System.currentTimeMillis();
                            // Example with interactKeyDuration 300 and presses at 1000, 1200 and
                            // 1400 ms: the second is swallowed (200 < 300), and the third passes
                            // because it is measured from 1000, not 1200. Swallowed presses return
                            // true, so neither the view nor the system focus search sees them, and
                            // this holds for every key, not only arrows.
                            if (downTime - lastDownTime < interactKeyDuration) {
                                return true;
                            }
                            lastDownTime = downTime;
                            switch (event.getKeyCode()) {
                                case KeyEvent.KEYCODE_DPAD_LEFT:
                                    // The key listener runs first, and a true result consumes the
                                    // key without moving focus. Otherwise left() decides, and if
                                    // it returns false the system's default focus search handles
                                    // the arrow.
                                    if ((mPalaemonKeyListener == null || !mPalaemonKeyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_LEFT, event)) && !left()) {
                                        return false;
                                    }
                                    return true;
                                case KeyEvent.KEYCODE_DPAD_UP:
                                    if ((mPalaemonKeyListener == null || !mPalaemonKeyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_UP, event)) && !up()) {
                                        return false;
                                    }
                                    return true;
                                case KeyEvent.KEYCODE_DPAD_RIGHT:
                                    if ((mPalaemonKeyListener == null || !mPalaemonKeyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_RIGHT, event)) && !right()) {
                                        return false;
                                    }
                                    return true;
                                case KeyEvent.KEYCODE_DPAD_DOWN:
                                    if ((mPalaemonKeyListener == null || !mPalaemonKeyListener.onPalaemonKeyListener(v, KeyEvent.KEYCODE_DPAD_DOWN, event)) && !down()) {
                                        return false;
                                    }
                                    return true;
                                default:
                                    // Non-arrow keys are only offered to the key listener.
                                    if (mPalaemonKeyListener != null) {
                                        if (mPalaemonKeyListener.onPalaemonKeyListener(v, event.getKeyCode(), event)) {
                                            return true;
                                        }
                                    }
                                    break;
                            }
                        }
                        // Unhandled keys and every key-up event return false and stay unconsumed.
                        return false;
                    }
                }
        );
        this.mView.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (mPalaemonFocusListener != null) {
                            mPalaemonFocusListener.onPalaemonFocusListener(v, hasFocus);
                        }
                    }
                }
        );
        // mRootView stays null when the context chain holds no Activity; id targets are then
        // skipped and only the stored Views work.
        Activity activity = getActivityFromView(mView);
        if (activity instanceof Activity) {
            mRootView = activity.getWindow().getDecorView();
        }
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears, returning null if the chain ends
     * first.
     */
    private Activity getActivityFromView(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 解除各级父布局对子View焦点的阻断
     */
    private void unLimitBlockOfParents(View view) {
        // Starts at the target itself, so a blocking target is opened too. The focusability change
        // stays in place after focus moves on.
        View v = view;
        while (v != null) {
            if (v instanceof ViewGroup
                    && ((ViewGroup) v).getDescendantFocusability()
                    == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                ((ViewGroup) v).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }
            if (v.getParent() != null && v.getParent() instanceof View) {
                v = (View) v.getParent();
            } else {
                break;
            }
        }
    }

    @Override
    public boolean left() {
        // An id target found under the decor view wins over mLeftView. If it is found but not
        // VISIBLE, false is returned without trying mLeftView.
        if (mView != null && mRootView != null && mLeftViewId != -1 && mRootView.findViewById(mLeftViewId) != null) {
            View leftView = mRootView.findViewById(mLeftViewId);
            if (leftView.getVisibility() != View.VISIBLE) {
                return false;
            }
            // The target is made focusable and its ancestors unblocked first, since requestFocus
            // fails on a non-focusable view or under a blocking parent. True is returned whether
            // or not requestFocus succeeds.
            leftView.setFocusable(true);
            unLimitBlockOfParents(leftView);
            leftView.requestFocus(View.FOCUS_LEFT);
            leftView.playSoundEffect(SoundEffectConstants.NAVIGATION_LEFT);
            return true;
        } else if (mView != null && mLeftView != null && mLeftView.getVisibility() == View.VISIBLE) {
            mLeftView.setFocusable(true);
            unLimitBlockOfParents(mLeftView);
            mLeftView.requestFocus(View.FOCUS_LEFT);
            mLeftView.playSoundEffect(SoundEffectConstants.NAVIGATION_LEFT);
            return true;
        }
        return false;
    }

    @Override
    public boolean right() {
        // Same order as left(): the id target first, then mRightView, with the sound effect played
        // only when a target receives the request.
        if (mView != null && mRootView != null && mRightViewId != -1 && mRootView.findViewById(mRightViewId) != null) {
            View rightView = mRootView.findViewById(mRightViewId);
            if (rightView.getVisibility() != View.VISIBLE) {
                return false;
            }
            rightView.setFocusable(true);
            unLimitBlockOfParents(rightView);
            rightView.requestFocus(View.FOCUS_RIGHT);
            rightView.playSoundEffect(SoundEffectConstants.NAVIGATION_RIGHT);
            return true;
        } else if (mView != null && mRightView != null && mRightView.getVisibility() == View.VISIBLE) {
            mRightView.setFocusable(true);
            unLimitBlockOfParents(mRightView);
            mRightView.requestFocus(View.FOCUS_RIGHT);
            mRightView.playSoundEffect(SoundEffectConstants.NAVIGATION_RIGHT);
            return true;
        }
        return false;
    }

    @Override
    public boolean up() {
        // Same order as left(), for the up direction.
        if (mView != null && mRootView != null && mUpViewId != -1 && mRootView.findViewById(mUpViewId) != null) {
            View upView = mRootView.findViewById(mUpViewId);
            if (upView.getVisibility() != View.VISIBLE) {
                return false;
            }
            upView.setFocusable(true);
            unLimitBlockOfParents(upView);
            upView.requestFocus(View.FOCUS_UP);
            upView.playSoundEffect(SoundEffectConstants.NAVIGATION_UP);
            return true;
        } else if (mView != null && mUpView != null && mUpView.getVisibility() == View.VISIBLE) {
            mUpView.setFocusable(true);
            unLimitBlockOfParents(mUpView);
            mUpView.requestFocus(View.FOCUS_UP);
            mUpView.playSoundEffect(SoundEffectConstants.NAVIGATION_UP);
            return true;
        }
        return false;
    }

    @Override
    public boolean down() {
        // Same pattern as left(), but the id branch is entered whenever mDownViewId is not 0 and
        // the lookup finds a view.
        if (mView != null && mRootView != null && mDownViewId != 0 && mRootView.findViewById(mDownViewId) != null) {
            View downView = mRootView.findViewById(mDownViewId);
            if (downView.getVisibility() != View.VISIBLE) {
                return false;
            }
            downView.setFocusable(true);
            unLimitBlockOfParents(downView);
            downView.requestFocus(View.FOCUS_DOWN);
            downView.playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN);
            return true;
        } else if (mView != null && mDownView != null && mDownView.getVisibility() == View.VISIBLE) {
            mDownView.setFocusable(true);
            unLimitBlockOfParents(mDownView);
            mDownView.requestFocus(View.FOCUS_DOWN);
            mDownView.playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN);
            return true;
        }
        return false;
    }

    @Override
    public void setOnPalaemonFocusListener(PalaemonFocusListener focusListener) {
        mPalaemonFocusListener = focusListener;
    }

    @Override
    public void setOnPalaemonKeyListener(PalaemonKeyListener keyListener) {
        mPalaemonKeyListener = keyListener;
    }

    @Override
    public void setFocusLeftView(View leftView) {
        // Targets are stored only when a view is being delegated. A stored View is used only if it
        // is VISIBLE at key time.
        if (mView != null) {
            this.mLeftView = leftView;
        }
    }

    @Override
    public void setFocusUpView(View upView) {
        if (mView != null) {
            this.mUpView = upView;
        }
    }

    @Override
    public void setFocusRightView(View rightView) {
        if (mView != null) {
            this.mRightView = rightView;
        }
    }

    @Override
    public void setFocusDownView(View downView) {
        if (mView != null) {
            this.mDownView = downView;
        }
    }

    /**
     * An id is resolved at key time under the decor view, so the target may be created after this
     * call.
     */
    @Override
    public void setFocusLeftId(int resId) {
        if (mView != null) {
            this.mLeftViewId = resId;
        }
    }

    @Override
    public void setFocusUpId(int resId) {
        if (mView != null) {
            this.mUpViewId = resId;
        }
    }

    @Override
    public void setFocusRightId(int resId) {
        if (mView != null) {
            this.mRightViewId = resId;
        }
    }

    @Override
    public void setFocusDownId(int resId) {
        if (mView != null) {
            this.mDownViewId = resId;
        }
    }

    /**
     * Stored and returned only; nothing in this class applies the background resource or the
     * ratio.
     */
    @Override
    public void setOnFocusBgRes(FocusedBgResource bgResource) {
        focusedBgResource = bgResource;
    }

    @Override
    public void setOnFocusRatio(float ratio) {
        this.mRatio = ratio;
    }

    @Override
    public FocusedBgResource getOnFocusBgRes() {
        return focusedBgResource;
    }

    @Override
    public float getOnFocusRatio() {
        return mRatio;
    }

    @Override
    public void requestPalaemonFocus() {
        // Unblocks ancestors before focusing, so the call works even inside a group that blocks
        // its children.
        if (mView != null) {
            unLimitBlockOfParents(mView);
            mView.setFocusable(true);
            mView.requestFocus();
        }
    }

    /**
     * 初始化属性
     */
    public void initAttributes(Context context, AttributeSet attrs) {
        // Each attribute defaults to the current field value, so an absent attribute keeps a value
        // set earlier. pal_focus_dimen_ratio is read second and overrides pal_focus_ratio when
        // both are present. The finally block recycles the TypedArray even if a read throws.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PalaemonView);
        try {
            mLeftViewId = a.getResourceId(R.styleable.PalaemonView_pal_focus_left_id, mLeftViewId);
            mRightViewId = a.getResourceId(R.styleable.PalaemonView_pal_focus_right_id, mRightViewId);
            mUpViewId = a.getResourceId(R.styleable.PalaemonView_pal_focus_up_id, mUpViewId);
            mDownViewId = a.getResourceId(R.styleable.PalaemonView_pal_focus_down_id, mDownViewId);
            mRatio = a.getFloat(R.styleable.PalaemonView_pal_focus_ratio, mRatio);
            mRatio = a.getFloat(R.styleable.PalaemonView_pal_focus_dimen_ratio, mRatio);
        } finally {
            a.recycle();
        }
    }

    /**
     * Takes effect on the next key-down, through the throttle check in the key listener.
     */
    public void setInteractKeyDuration(int interactKeyDuration) {
        this.interactKeyDuration = interactKeyDuration;
    }
}
