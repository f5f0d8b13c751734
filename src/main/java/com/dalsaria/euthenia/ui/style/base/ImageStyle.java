/*
 * An ad style for image material that lays the view out with FullLayoutStrategy and shows it in a
 * DownloadAdTarget whose button color is the value passed to the constructor. Only the IMAGE code
 * is registered, so any other style code makes bindAd throw.
 */
package com.dalsaria.euthenia.ui.style.base;

import android.content.Context;
import android.view.View;

import com.dalsaria.euthenia.provider.advert.model.AdPlacement;
import com.dalsaria.euthenia.provider.advert.model.MaterialType;
import com.dalsaria.euthenia.provider.bll.ad.request.AdLoader;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.executor.ExecutorProvider;
import com.dalsaria.euthenia.ui.layout.FullLayoutStrategy;
import com.dalsaria.euthenia.ui.binding.AdViewBinding;
import com.dalsaria.euthenia.ui.style.exitad.DownloadAdTarget;
import com.dalsaria.euthenia.ui.style.image.ImageAdConverter;
import com.dalsaria.euthenia.util.factory.Factory;
import com.dalsaria.euthenia.util.factory.LazyFactory;

/**
 * 图片广告
 */
public class ImageStyle extends ActivityAdStyle {

    public ImageStyle(Context context, AdPosition adPosition, AdLoader adLoader, int color) {
        super(context, adPosition, adLoader);
        registerImageStyle(color);
    }

    /**
     * The parameter is final so the anonymous factory can capture it. Every binding created later
     * uses this same color, and it cannot be changed after construction.
     */
    private void registerImageStyle(final int buttonColor) {
        putStyleFactory(MaterialType.IMAGE.getCode(), new LazyFactory<AdViewBinding<View, ?, AdModel<AdPlacement>, ?>>(new Factory<AdViewBinding<View, ?, AdModel<AdPlacement>, ?>>() {
            @Override
            public AdViewBinding<View, ?, AdModel<AdPlacement>, ?> create() {
                DownloadAdTarget adBinder = new DownloadAdTarget();
                adBinder.setButtonColor(buttonColor);
                // The converter runs on ExecutorProvider.NEW_THREAD, as in the other styles.
                return new AdViewBinding<>(
                        new FullLayoutStrategy<>(),
                        new ImageAdConverter(ExecutorProvider.NEW_THREAD),
                        adBinder);
            }
        }));
    }
}
