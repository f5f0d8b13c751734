package com.dalsaria.euthenia.manager;

import android.content.Context;

import com.dalsaria.euthenia.ui.IAdContainer;

/**
 * Stand-in for the ad SDK's facade (ad services are not rebuilt): it has no ad, and says so through the
 * display listener's failure path, so a splash ends at once.
 */
public class DalsariaAdManager {

    private static final DalsariaAdManager INSTANCE = new DalsariaAdManager();

    public static void init(Context context, String appKey, String appSecret, String channel) {
    }

    public static DalsariaAdManager getInstance() {
        return INSTANCE;
    }

    public IAdContainer createSplashAdContainer(Context context) {
        return new IAdContainer() {
            private OnAdDisplayListener listener;

            @Override
            public void setOnAdDisplayListener(OnAdDisplayListener listener) {
                this.listener = listener;
            }

            @Override
            public void open() {
                if (listener != null) {
                    listener.onFailed(new IllegalStateException("no ad: the ad SDK is a stand-in"));
                }
            }
        };
    }
}
