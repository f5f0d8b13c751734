/*
 * Contract for reading and writing a view's FocusedBgResource and its float focus ratio; both
 * focus view interfaces extend it.
 */
package com.dalsaria.palaemon.interfaces;

import com.dalsaria.palaemon.entity.FocusedBgResource;

public interface PalaemonScaleView {
    void setOnFocusBgRes(FocusedBgResource onFocusBgRes);

    FocusedBgResource getOnFocusBgRes();

    void setOnFocusRatio(float focusedRatio);

    float getOnFocusRatio();
}
