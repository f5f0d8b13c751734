/*
 * Carries the ordered app list for one exit-ad placement from ExitAdConverter to ExitAdTarget2;
 * the list is null until setAdList is called.
 */
package com.dalsaria.euthenia.ui.style.exitad;

import com.dalsaria.euthenia.provider.advert.model.AdPlacement;
import com.dalsaria.euthenia.provider.bll.model.AdModel;

import java.util.List;

public class ExitAdData extends AdModel <AdPlacement>{
    public List<AppInfo> adList;

    public ExitAdData(AdPlacement adPlacement) {
        super(adPlacement);
    }

    public void setAdList(List adList) {
        this.adList = adList;
    }

    public List<AppInfo> getAdList() {
        return adList;
    }
}
