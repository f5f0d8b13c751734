/*
 * Starts one-shot view animations. scale reads the shared PalaemonManager settings on every call
 * and then uses either an ObjectAnimator on scaleX/scaleY or a ScaleAnimation tween. Both paths
 * use the manager's duration, but only the property path uses its interpolator. translation plays
 * a fixed 300 ms out-and-back slide on one axis with an ease-out cubic curve. Two interpolators
 * are defined here, and only the cubic one is used in this class.
 */
package com.dalsaria.palaemon.helper;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import com.dalsaria.palaemon.axis.AxisInner;

/**
 * 动画的常用工具类
 */
public class AnimationUtils {

    /**
     * 缩放动画，按全局配置选择属性动画或补间动画
     */
    public static void scale(View view, float formatValue, float toValue) {
        if (PalaemonManager.getInstance().isPropertyAnimator()) {
            // The property animator changes the real scaleX/scaleY values, so the end scale stays
            // without any fill setting.
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("scaleX", formatValue, toValue),
                    PropertyValuesHolder.ofFloat("scaleY", formatValue, toValue));
            objectAnimator.setInterpolator(PalaemonManager.getInstance().getTimeInterpolator());
            objectAnimator.setDuration(PalaemonManager.getInstance().getScaleDuration()).start();
        } else {
            // The tween pivots at the view's centre, found by integer division: a 101-pixel-wide
            // view pivots at 50, and an unmeasured view pivots at 0. fillAfter keeps the end
            // scale, since a tween does not change the view's real properties.
            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    formatValue, toValue, formatValue, toValue,
                    view.getWidth() / 2, view.getHeight() / 2);
            scaleAnimation.setDuration(PalaemonManager.getInstance().getScaleDuration());
            scaleAnimation.setFillAfter(true);
            view.startAnimation(scaleAnimation);
        }
    }

    /**
     * 四方向translation的动画
     *
     * @param vertical true:translationX(左右)动画 false:translationY(上下)动画
     * @param back     true:先向负方向平移 false:先向正方向平移
     */
    public static void translation(View view, boolean vertical, boolean back) {
        // The value goes from 0 to AxisInner.scale of -100 (when back) or 100, then back to 0, so
        // the view always ends at translation 0.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(
                        vertical ? "translationX" : "translationY",
                        0,
                        AxisInner.scale(back ? -100 : 100),
                        0));
        objectAnimator.setDuration(300);
        objectAnimator.setInterpolator(new EaseOutCubicInterpolator());
        objectAnimator.start();

    }

    private static class EaseOutCubicInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float v) {
            // Ease-out cubic: 0 maps to 0 and 1 maps to 1, with fast early motion; v = 0.5 gives
            // (-0.5)^3 + 1 = 0.875.
            return (v - 1) * (v - 1) * (v - 1) + 1;
        }
    }

    public static class EaseInQuintInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            // Ease-in quintic: input^5, so half the time yields only 0.03125 of the change.
            return input * input * input * input * input;
        }
    }

}
