/*
 * An ad style for image, GIF and video material that registers three binding factories. All three
 * use StretchLayoutStrategy and converters on ExecutorProvider.NEW_THREAD. Each factory pairs a
 * target with its converter and attaches a bind event listener: ImageAdPresenter for images and
 * AdVisibilityTarget for GIF and video. Both setParentView and close throw, so callers must not
 * use either on this style.
 */
package com.dalsaria.euthenia.ui.style.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.euthenia.provider.advert.model.AdPlacement;
import com.dalsaria.euthenia.provider.advert.model.MaterialType;
import com.dalsaria.euthenia.provider.bll.ad.request.AdLoader;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.entry.binder.BaseAdBinder;
import com.dalsaria.euthenia.provider.bll.exception.BllException;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.bll.target.AdVisibilityTarget;
import com.dalsaria.euthenia.provider.executor.ExecutorProvider;
import com.dalsaria.euthenia.ui.layout.StretchLayoutStrategy;
import com.dalsaria.euthenia.ui.binding.AdViewBinding;
import com.dalsaria.euthenia.ui.style.ad.VideoAdConverter;
import com.dalsaria.euthenia.ui.style.ad.VideoAdEntry;
import com.dalsaria.euthenia.ui.style.ad.VideoAdModel;
import com.dalsaria.euthenia.ui.style.ad.VideoAdView;
import com.dalsaria.euthenia.ui.style.gif.GifAdConverter;
import com.dalsaria.euthenia.ui.style.gif.GifAdTarget;
import com.dalsaria.euthenia.ui.style.image.ImageAdConverter;
import com.dalsaria.euthenia.ui.style.image.ImageAdPresenter;
import com.dalsaria.euthenia.ui.style.image.ImageAdTarget;
import com.dalsaria.euthenia.util.factory.Factory;
import com.dalsaria.euthenia.util.factory.LazyFactory;

/**
 * 多媒体广告，只支持Activity作为容器
 */
public class MultiMediaStyle extends ActivityAdStyle {

    public MultiMediaStyle(Context context, AdPosition adPosition, AdLoader adLoader) {
        super(context, adPosition, adLoader);
        registerStyles();
    }

    private void registerStyles() {
        putStyleFactory(MaterialType.IMAGE.getCode(), new LazyFactory<AdViewBinding<View, ?, AdModel<AdPlacement>, ?>>(new Factory<AdViewBinding<View, ?, AdModel<AdPlacement>, ?>>() {
            @Override
            public AdViewBinding<View, ?, AdModel<AdPlacement>, ?> create() {
                // The binder is declared with the raw BaseAdBinder type, so each listener below is
                // set without generic type checks against its target.
                BaseAdBinder adBinder = new ImageAdTarget();
                adBinder.setBindEventListener(new ImageAdPresenter());

                return new AdViewBinding<>(
                        new StretchLayoutStrategy<>(),
                        new ImageAdConverter(ExecutorProvider.NEW_THREAD),
                        adBinder);
            }
        }));
        putStyleFactory(MaterialType.IMAGE_GIF.getCode(), new LazyFactory<AdViewBinding<View, ?, AdModel<AdPlacement>, ?>>(new Factory<AdViewBinding<View, ?, AdModel<AdPlacement>, ?>>() {
            @Override
            public AdViewBinding<View, ?, AdModel<AdPlacement>, ?> create() {
                BaseAdBinder adBinder = new GifAdTarget();
                // GIF material gets a raw AdVisibilityTarget as its listener.
                adBinder.setBindEventListener(new AdVisibilityTarget());

                return new AdViewBinding<>(
                        new StretchLayoutStrategy<>(),
                        new GifAdConverter(ExecutorProvider.NEW_THREAD),
                        adBinder);
            }
        }));
        putStyleFactory(MaterialType.VIDEO.getCode(), new LazyFactory<AdViewBinding<View, ?, AdModel<AdPlacement>, ?>>(new Factory<AdViewBinding<View, ?, AdModel<AdPlacement>, ?>>() {
            @Override
            public AdViewBinding<View, ?, AdModel<AdPlacement>, ?> create() {
                BaseAdBinder adBinder = new VideoAdEntry();
                // The empty anonymous subclass fixes the type arguments to VideoAdView and
                // VideoAdModel and overrides no method.
                adBinder.setBindEventListener(new AdVisibilityTarget<VideoAdView, VideoAdModel>() {
                });

                // Video material uses VideoAdConverter, still on NEW_THREAD, with VideoAdEntry as
                // its binder.
                return new AdViewBinding<>(
                        new StretchLayoutStrategy<>(),
                        new VideoAdConverter(ExecutorProvider.NEW_THREAD),
                        adBinder);
            }
        }));
    }

    @Override
    public void setParentView(ViewGroup parent) {
        // Always throws BllException, so this style cannot be placed inside a parent ViewGroup
        // supplied by the caller.
        throw new BllException("Splash 不支持此方法");
    }


    @Override
    public void close() {
        // Always throws BllException as well, so callers must not call close on this style.
        throw new BllException("Splash 不支持此方法");
    }
}
