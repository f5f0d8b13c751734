/*
 * Makes the ad view fill its parent using plain ViewGroup params with no alignment rules, so it
 * carries nothing specific to one parent type; the ad model is ignored.
 */
package com.dalsaria.euthenia.ui.layout;

import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.euthenia.provider.bll.model.AdModel;

public class MatchParentLayoutStrategy<V extends View> implements ViewCallback<V> {

    @Override
    public void applyLayout(V view, AdModel adModel) {
        ViewGroup.LayoutParams adParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(adParams);
        view.invalidate();
    }
}
