/*
 * An ad style for image and GIF material. Both factories position the view with
 * AlignedLayoutStrategy and run their converter on ExecutorProvider.NEW_THREAD. Images use
 * ImageAdTarget with an ImageAdPresenter listener, and GIFs use GifAdTarget with a
 * CountDownAdTarget listener. close throws, while setParentView is inherited, so the view can be
 * given a parent but cannot be closed through this method.
 */
package com.dalsaria.euthenia.ui.style.base;

import android.content.Context;
import android.view.View;

import com.dalsaria.euthenia.provider.advert.model.AdPlacement;
import com.dalsaria.euthenia.provider.advert.model.MaterialType;
import com.dalsaria.euthenia.provider.bll.ad.request.AdLoader;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.entry.binder.BaseAdBinder;
import com.dalsaria.euthenia.provider.bll.exception.BllException;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.bll.target.CountDownAdTarget;
import com.dalsaria.euthenia.provider.executor.ExecutorProvider;
import com.dalsaria.euthenia.ui.layout.AlignedLayoutStrategy;
import com.dalsaria.euthenia.ui.binding.AdViewBinding;
import com.dalsaria.euthenia.ui.style.gif.GifAdConverter;
import com.dalsaria.euthenia.ui.style.gif.GifAdModel;
import com.dalsaria.euthenia.ui.style.gif.GifAdTarget;
import com.dalsaria.euthenia.ui.style.gif.GifAdView;
import com.dalsaria.euthenia.ui.style.image.ImageAdConverter;
import com.dalsaria.euthenia.ui.style.image.ImageAdPresenter;
import com.dalsaria.euthenia.ui.style.image.ImageAdTarget;
import com.dalsaria.euthenia.util.factory.Factory;
import com.dalsaria.euthenia.util.factory.LazyFactory;

/**
 * 视屏浮标
 */
public class VideoFloatStyle extends ActivityAdStyle {

    public VideoFloatStyle(Context context, AdPosition adPosition, AdLoader adLoader) {
        super(context, adPosition, adLoader);
        registerStyles();
    }

    private void registerStyles() {
        putStyleFactory(
                MaterialType.IMAGE.getCode(),
                new LazyFactory<AdViewBinding<View, ?, AdModel<AdPlacement>, ?>>(new Factory<AdViewBinding<View, ?, AdModel<AdPlacement>, ?>>() {
                    @Override
                    public AdViewBinding<View, ?, AdModel<AdPlacement>, ?> create() {
                        // The raw BaseAdBinder type lets the presenter be set below without
                        // generic type checks.
                        BaseAdBinder adBinder = new ImageAdTarget();
                        adBinder.setBindEventListener(new ImageAdPresenter());

                        return new AdViewBinding<>(
                                new AlignedLayoutStrategy<>(),
                                new ImageAdConverter(ExecutorProvider.NEW_THREAD),
                                adBinder);
                    }
                })
        );
        putStyleFactory(
                MaterialType.IMAGE_GIF.getCode(),
                new LazyFactory<AdViewBinding<View, ?, AdModel<AdPlacement>, ?>>(new Factory<AdViewBinding<View, ?, AdModel<AdPlacement>, ?>>() {
                    @Override
                    public AdViewBinding<View, ?, AdModel<AdPlacement>, ?> create() {
                        BaseAdBinder adBinder = new GifAdTarget();
                        // The anonymous subclass ties the listener to GifAdView and GifAdModel and
                        // overrides refresh with an empty body, so any call to refresh on this
                        // listener changes nothing.
                        adBinder.setBindEventListener(new CountDownAdTarget<GifAdView, GifAdModel>() {
                            @Override
                            public void refresh(GifAdView view, GifAdModel model) {
                            }
                        });

                        // Uses the same layout and executor as the image binding, with
                        // GifAdConverter in place of ImageAdConverter.
                        return new AdViewBinding<>(
                                new AlignedLayoutStrategy<>(),
                                new GifAdConverter(ExecutorProvider.NEW_THREAD),
                                adBinder);
                    }
                })
        );
    }

    @Override
    public void close() {
        // Always throws BllException with a message naming VideoFloatAd, so callers must not call
        // close on this style.
        throw new BllException("VideoFloatAd 不支持此方法");
    }
}
