/*
 * An ad style for a splash screen that registers image and app material. Both factories use
 * FullLayoutStrategy and converters on NEW_THREAD. Image material goes through ImageAdConverter
 * into an ExitAdTarget, and app material goes through ExitAdConverter into an ExitAdTarget2.
 * Neither binder gets a bind event listener. setParentView throws, while close is inherited
 * unchanged.
 */
package com.dalsaria.euthenia.ui.style.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.euthenia.provider.advert.model.AdPlacement;
import com.dalsaria.euthenia.provider.advert.model.MaterialType;
import com.dalsaria.euthenia.provider.bll.ad.request.AdLoader;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.exception.BllException;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.executor.ExecutorProvider;
import com.dalsaria.euthenia.ui.layout.FullLayoutStrategy;
import com.dalsaria.euthenia.ui.binding.AdViewBinding;
import com.dalsaria.euthenia.ui.style.exitad.ExitAdConverter;
import com.dalsaria.euthenia.ui.style.exitad.ExitAdTarget;
import com.dalsaria.euthenia.ui.style.exitad.ExitAdTarget2;
import com.dalsaria.euthenia.ui.style.image.ImageAdConverter;
import com.dalsaria.euthenia.util.factory.Factory;
import com.dalsaria.euthenia.util.factory.LazyFactory;

/**
 * 开屏特殊类，只支持Activity作为容器
 */
public class SplashStyle extends ActivityAdStyle {

    public SplashStyle(Context context, AdPosition adPosition, AdLoader adLoader) {
        super(context, adPosition, adLoader);
        registerStyles();
    }

    private void registerStyles() {
        putStyleFactory(MaterialType.IMAGE.getCode(), new LazyFactory<AdViewBinding<View, ?, AdModel<AdPlacement>, ?>>(new Factory<AdViewBinding<View, ?, AdModel<AdPlacement>, ?>>() {
            @Override
            public AdViewBinding<View, ?, AdModel<AdPlacement>, ?> create() {
                ExitAdTarget adBinder = new ExitAdTarget();

                return new AdViewBinding<>(
                        new FullLayoutStrategy<>(),
                        new ImageAdConverter(ExecutorProvider.NEW_THREAD),
                        adBinder);
            }
        }));
        putStyleFactory(MaterialType.APP.getCode(), new LazyFactory<AdViewBinding<View, ?, AdModel<AdPlacement>, ?>>(new Factory<AdViewBinding<View, ?, AdModel<AdPlacement>, ?>>() {
            @Override
            public AdViewBinding<View, ?, AdModel<AdPlacement>, ?> create() {
                // Unlike the image case, app material uses ExitAdConverter together with the
                // second target type.
                ExitAdTarget2 adBinder = new ExitAdTarget2();

                return new AdViewBinding<>(
                        new FullLayoutStrategy<>(),
                        new ExitAdConverter(ExecutorProvider.NEW_THREAD),
                        adBinder);
            }
        }));
    }

    @Override
    public void setParentView(ViewGroup parent) {
        // Always throws BllException, so this style cannot be attached to a ViewGroup supplied by
        // the caller; the message names Splash.
        throw new BllException("Splash 不支持此方法");
    }
}
