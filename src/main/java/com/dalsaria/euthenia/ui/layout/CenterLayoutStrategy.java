/*
 * Stretches the ad view to fill its RelativeLayout parent and centres it, ignoring the ad model
 * entirely.
 */
package com.dalsaria.euthenia.ui.layout;

import android.view.View;
import android.widget.RelativeLayout;

import com.dalsaria.euthenia.provider.bll.model.AdModel;

public class CenterLayoutStrategy<V extends View> implements ViewCallback<V> {

    @Override
    public void applyLayout(V view, AdModel adModel) {

        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        adParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Setting params triggers a new layout, and invalidate also asks for a redraw.
        view.setLayoutParams(adParams);

        view.invalidate();
    }
}
