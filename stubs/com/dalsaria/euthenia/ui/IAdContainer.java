package com.dalsaria.euthenia.ui;

import com.dalsaria.euthenia.manager.OnAdDisplayListener;

/** Stand-in for the ad SDK's ad container (the ad SDK is not rebuilt). */
public interface IAdContainer {

    void setOnAdDisplayListener(OnAdDisplayListener listener);

    void open();
}
