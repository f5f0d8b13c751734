/*
 * An ad style that accepts only image material. Its single factory builds a binding with
 * WrapLayoutStrategy, an ImageAdConverter on NEW_THREAD and an ImageAdTarget. A placement with any
 * other style code, GIF included, makes bindAd throw.
 */
package com.dalsaria.euthenia.ui.style.base;

import android.content.Context;
import android.view.View;

import com.dalsaria.euthenia.provider.advert.model.AdPlacement;
import com.dalsaria.euthenia.provider.advert.model.MaterialType;
import com.dalsaria.euthenia.provider.bll.ad.request.AdLoader;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.entry.binder.BaseAdBinder;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.executor.ExecutorProvider;
import com.dalsaria.euthenia.ui.layout.WrapLayoutStrategy;
import com.dalsaria.euthenia.ui.binding.AdViewBinding;
import com.dalsaria.euthenia.ui.style.image.ImageAdConverter;
import com.dalsaria.euthenia.ui.style.image.ImageAdPresenter;
import com.dalsaria.euthenia.ui.style.image.ImageAdTarget;
import com.dalsaria.euthenia.util.factory.Factory;
import com.dalsaria.euthenia.util.factory.LazyFactory;

/**
 * 纯图片广告
 */
public class ImageOnlyStyle extends ActivityAdStyle {

    public ImageOnlyStyle(Context context, AdPosition adPosition, AdLoader adLoader) {
        super(context, adPosition, adLoader);
        registerStyles();
    }


    private void registerStyles() {
        putStyleFactory(MaterialType.IMAGE.getCode(), new LazyFactory<AdViewBinding<View, ?, AdModel<AdPlacement>, ?>>(new Factory<AdViewBinding<View, ?, AdModel<AdPlacement>, ?>>() {
            @Override
            public AdViewBinding<View, ?, AdModel<AdPlacement>, ?> create() {
                // The binder is declared with the raw BaseAdBinder type, so the listener call
                // below compiles without generic type checks.
                BaseAdBinder adBinder = new ImageAdTarget();
                // Every binding this factory creates gets its own new presenter, which receives
                // that binder's bind events.
                adBinder.setBindEventListener(new ImageAdPresenter());

                return new AdViewBinding<>(
                        new WrapLayoutStrategy<>(),
                        new ImageAdConverter(ExecutorProvider.NEW_THREAD),
                        adBinder);
            }
        }));
    }
}
