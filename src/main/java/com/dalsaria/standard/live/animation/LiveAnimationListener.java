/*
 * Reduces Animator.AnimatorListener to two abstract hooks, animationStart and animationEnd, and
 * ignores cancel and repeat. Android calls onAnimationEnd after a cancel, so animationEnd still
 * runs for cancelled animations.
 */
package com.dalsaria.standard.live.animation;

import android.animation.Animator;

public abstract class LiveAnimationListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationEnd(Animator animation) {
        animationEnd();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animationStart();
    }

    public abstract void animationEnd();

    public abstract void animationStart();

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
