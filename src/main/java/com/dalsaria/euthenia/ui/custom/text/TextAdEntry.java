/*
 * Ad model that carries a display string next to its placement; the presenter fills in the text
 * and the text view reads it back when binding.
 */
package com.dalsaria.euthenia.ui.custom.text;

import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.advert.model.AdPlacement;

public class TextAdEntry extends AdModel<AdPlacement> {

    public String text;

    /**
     * Construct
     *
     * @param adPlacement ad placement
     */
    public TextAdEntry(AdPlacement adPlacement) {
        super(adPlacement);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
