/*
 * Gives a view a press-and-release click with a shrink animation, driven by touch events or by the
 * Enter and D-pad center keys. A press records the scale view's current scaleX and animates it
 * down to 95% over duration milliseconds. The matching release animates it back and then fires the
 * click listener; when scaling is on, the click is posted after the same delay so the rebound
 * finishes first. actionDown ties each release to an earlier press, and the two animators block
 * new presses while they run. Both dispatch methods always return false, so the event still
 * reaches the view's normal handling.
 */
package com.dalsaria.standard.live.view.functionclick;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class ClickDelegateImpl implements ClickDelegate, Animator.AnimatorListener {

    /**
     * Length in milliseconds of each scale animation, and also the delay before the click callback
     * when scaling is enabled.
     */
    public int duration = 80;
    /**
     * Pressed scale relative to the scale at press time: a view at scaleX 1.0 shrinks to 0.95, one
     * at 2.0 shrinks to 1.9.
     */
    public static final float CLICK_SCALE = 0.95f;

    public final View view;

    public OnUpClickListener onUpClickListener;
    public View.OnClickListener onClickListener;
    public View.OnLongClickListener onLongClickListener;

    /**
     * View that is animated; it defaults to the wrapped view, but callbacks always receive the
     * wrapped view.
     */
    public View scaleView;
    public boolean scaleDisable;
    /**
     * scaleX of the scale view captured at press time, used as the return target on release;
     * scaleY is animated with the same values.
     */
    public float scaleX;
    /**
     * True between an accepted press and its release; it blocks a second press and makes a release
     * without a press do nothing.
     */
    public boolean actionDown;

    public ObjectAnimator objectAnimatorDown;
    public ObjectAnimator objectAnimatorUp;

    public ClickDelegateImpl(View view) {
        this.view = view;
        scaleView = view;
    }

    //动画
    private void clickEffectDown(final View view, float pressScale, float clickScale, int duration) {
        // Animates scaleX and scaleY together from pressScale to clickScale; the animator is kept
        // so the dispatch methods can check isRunning.
        objectAnimatorDown = ObjectAnimator
                .ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat("scaleX", pressScale, clickScale),
                        PropertyValuesHolder.ofFloat("scaleY", pressScale, clickScale));
        objectAnimatorDown.setDuration(duration).start();
    }

    private void clickEffectUp(final View view, float pressScale, float clickScale, int duration) {
        objectAnimatorUp = ObjectAnimator.ofPropertyValuesHolder(view,

                PropertyValuesHolder.ofFloat("scaleX", pressScale, clickScale),
                PropertyValuesHolder.ofFloat("scaleY", pressScale, clickScale));

        objectAnimatorUp.setDuration(duration).start();
    }

    public void onDetach() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With a long-click listener set, touch handling is skipped entirely, so touch produces no
        // animation and no click.
        if (onLongClickListener != null) {
            return false;
        }

        if (onClickListener == null) {
            return false;
        }

        // A press is accepted only when none is pending and neither animation is running, so rapid
        // taps during an animation are dropped.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !actionDown
                && (objectAnimatorUp == null || !objectAnimatorUp.isRunning())
                && (objectAnimatorDown == null || !objectAnimatorDown.isRunning())) {
            actionDown = true;
            if (!scaleDisable) {
                scaleX = scaleView.getScaleX();
                clickEffectDown(scaleView, scaleX, scaleX * CLICK_SCALE, duration);
            }
        } else if (actionDown && event.getAction() == MotionEvent.ACTION_UP
                && (objectAnimatorUp == null || !objectAnimatorUp.isRunning())) {
            // Reached only for a release after an accepted press while no rebound runs; scale goes
            // from scaleX * 0.95 back to scaleX.
            if (!scaleDisable) {
                clickEffectUp(scaleView, scaleX * CLICK_SCALE, scaleX, duration);
            }
            actionDown = false;

            if (onLongClickListener != null || onClickListener == null) {
                return false;
            }

            if (null != onUpClickListener) {
                onUpClickListener.onUpClickListener(view);
            }
            if (scaleDisable) {
                onClickListener.onClick(view);
            } else {
                // The posted task re-reads onClickListener, so clearing it within the delay drops
                // the click.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (onClickListener != null) {
                            onClickListener.onClick(view);
                        }
                    }
                }, duration);
            }
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the first Enter or D-pad center event of a key press counts, and auto-repeats are
        // ignored. Unlike the touch path, a long-click listener alone still lets the press and
        // release animate.
        if ((onLongClickListener != null || onClickListener != null)
                && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                && event.getRepeatCount() == 0) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && !actionDown
                    && (objectAnimatorUp == null || !objectAnimatorUp.isRunning())
                    && (objectAnimatorDown == null || !objectAnimatorDown.isRunning())) {
                actionDown = true;
                if (!scaleDisable) {
                    scaleX = scaleView.getScaleX();
                    clickEffectDown(scaleView, scaleX, scaleX * CLICK_SCALE, duration);
                }
            } else if (actionDown && event.getAction() == KeyEvent.ACTION_UP
                    && (objectAnimatorUp == null || !objectAnimatorUp.isRunning())) {
                if (!scaleDisable) {
                    clickEffectUp(scaleView, scaleX * CLICK_SCALE, scaleX, duration);
                }
                actionDown = false;

                // With a long-click listener set, or with no click listener, the key release ends
                // after the rebound without any callback.
                if (null != onLongClickListener || null == onClickListener) {
                    return false;
                }

                if (null != onUpClickListener) {
                    onUpClickListener.onUpClickListener(view);
                }
                if (scaleDisable) {
                    onClickListener.onClick(view);
                } else {
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (onClickListener != null) {
                                onClickListener.onClick(view);
                            }
                        }
                    }, duration);
                }
            }
        }
        return false;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void setOnUpClickListener(OnUpClickListener onUpClickListener) {
        this.onUpClickListener = onUpClickListener;
    }

    public void setScaleView(View scaleView) {
        this.scaleView = scaleView;
    }

    public void setScaleDisable(boolean scaleDisable) {
        this.scaleDisable = scaleDisable;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
