/*
 * An ad style for image and animated GIF material that registers one binding factory for each of
 * these material codes when it is constructed. Both bindings lay the view out with
 * CenterLayoutStrategy and run their converter on ExecutorProvider.NEW_THREAD. The image binding
 * pairs ImageAdConverter with ImageAdTarget, and the GIF binding pairs GifAdConverter with
 * GifAdTarget. Any other style code that reaches bindAd throws from the base class.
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
import com.dalsaria.euthenia.ui.layout.CenterLayoutStrategy;
import com.dalsaria.euthenia.ui.binding.AdViewBinding;
import com.dalsaria.euthenia.ui.style.gif.GifAdConverter;
import com.dalsaria.euthenia.ui.style.gif.GifAdTarget;
import com.dalsaria.euthenia.ui.style.image.ImageAdConverter;
import com.dalsaria.euthenia.ui.style.image.ImageAdTarget;
import com.dalsaria.euthenia.util.factory.Factory;
import com.dalsaria.euthenia.util.factory.LazyFactory;

/**
 * 图片及GIF广告
 */
public class ImageGifStyle extends ActivityAdStyle {

    public ImageGifStyle(Context context, AdPosition adPosition, AdLoader adLoader) {
        super(context, adPosition, adLoader);
        // Registration runs after the parent constructor, so an Activity context has already been
        // prepared by this point.
        registerStyles();
    }

    private void registerStyles() {
        putStyleFactory(MaterialType.IMAGE.getCode(), new LazyFactory<AdViewBinding<View, ?, AdModel<AdPlacement>, ?>>(new Factory<AdViewBinding<View, ?, AdModel<AdPlacement>, ?>>() {
            @Override
            public AdViewBinding<View, ?, AdModel<AdPlacement>, ?> create() {
                // Unlike the binders in ImageOnlyStyle, this binder gets no bind event listener.
                ImageAdTarget adBinder = new ImageAdTarget();
                return new AdViewBinding<>(
                        new CenterLayoutStrategy<>(),
                        new ImageAdConverter(ExecutorProvider.NEW_THREAD),
                        adBinder);
            }
        }));
        putStyleFactory(MaterialType.IMAGE_GIF.getCode(), new LazyFactory<AdViewBinding<View, ?, AdModel<AdPlacement>, ?>>(new Factory<AdViewBinding<View, ?, AdModel<AdPlacement>, ?>>() {
            @Override
            public AdViewBinding<View, ?, AdModel<AdPlacement>, ?> create() {
                // This binder is also left without a bind event listener.
                GifAdTarget adBinder = new GifAdTarget();

                return new AdViewBinding<>(
                        new CenterLayoutStrategy<>(),
                        new GifAdConverter(ExecutorProvider.NEW_THREAD),
                        adBinder);
            }
        }));
    }
}
