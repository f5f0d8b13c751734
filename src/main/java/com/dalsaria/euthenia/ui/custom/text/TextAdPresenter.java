/*
 * Turns a placement into a TextAdEntry whose text names the placement id, for TextAdView to show.
 */
package com.dalsaria.euthenia.ui.custom.text;

import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.bll.ad.AdTask;
import com.dalsaria.euthenia.provider.advert.model.AdPlacement;
import com.dalsaria.euthenia.provider.executor.AdConfig;

public class TextAdPresenter extends AdTask {
    public TextAdPresenter(AdConfig adConfig) {
        super(adConfig);
    }

    /**
     * For a placement whose id is 42, the returned entry's text is "Ad placement id: 42".
     */
    @Override
    public AdModel buildRequest(AdPlacement adPlacement) {
        return validateAd(adPlacement);
    }

    /**
     * Throws ClassCastException for any model that is not a TextAdEntry; setCallback below is an
     * empty hook.
     */
    @Override
    public void bindEntry(AdModel adModel) {
        TextAdEntry textAdEntry = (TextAdEntry) adModel;
        setCallback(textAdEntry);
    }

    public void setCallback(TextAdEntry textAdEntry) {
    }

    public TextAdEntry validateAd(AdPlacement adPlacement) {
        TextAdEntry adEntity = new TextAdEntry(adPlacement);
        adEntity.setText("Ad placement id: " + adPlacement.getPlacementId());
        return adEntity;
    }
}
