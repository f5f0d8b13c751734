/*
 * Ease-out quadratic timing curve: v(2 - v) maps 0 to 0, 0.5 to 0.75 and 1 to 1, slowing toward
 * the end.
 */
package com.dalsaria.palaemon.helper;

import android.animation.TimeInterpolator;

public class EaseOutQuadInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float v) {
        return v * (2 - v);
    }
}
