/*
 * Registers, for each of three material types (image, GIF and video), a factory that builds the
 * view binding used to show that kind of ad. The constructor first passes context, position and
 * loader to the base style and then calls registerStyles. Each material code is mapped through
 * putStyleFactory to a LazyFactory around a Factory. Each built AdViewBinding joins a match-parent
 * layout strategy, a converter that runs on ExecutorProvider.NEW_THREAD, and a binder that already
 * has its bind-event listener set.
 */
package com.dalsaria.euthenia.ui.style.base;

import android.content.Context;
import android.view.View;

import com.dalsaria.euthenia.provider.bll.ad.request.AdLoader;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.entry.binder.BaseAdBinder;
import com.dalsaria.euthenia.provider.bll.target.AdVisibilityTarget;
import com.dalsaria.euthenia.provider.bll.target.VideoCountDownTarget;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.advert.model.AdPlacement;
import com.dalsaria.euthenia.provider.advert.model.MaterialType;
import com.dalsaria.euthenia.provider.executor.ExecutorProvider;
import com.dalsaria.euthenia.ui.binding.AdViewBinding;
import com.dalsaria.euthenia.ui.layout.MatchParentLayoutStrategy;
import com.dalsaria.euthenia.ui.style.ad.VideoAdConverter;
import com.dalsaria.euthenia.ui.style.ad.VideoAdEntry;
import com.dalsaria.euthenia.ui.style.gif.GifAdConverter;
import com.dalsaria.euthenia.ui.style.gif.GifAdTarget;
import com.dalsaria.euthenia.ui.style.image.ImageAdConverter;
import com.dalsaria.euthenia.ui.style.image.ImageAdPresenter;
import com.dalsaria.euthenia.ui.style.image.ImageAdTarget;
import com.dalsaria.euthenia.util.factory.Factory;
import com.dalsaria.euthenia.util.factory.LazyFactory;

/**
 * Description: 富媒体广告组装者
 */

public class MediaStyleBinder extends BaseAdStyle {

    public MediaStyleBinder(final Context context, AdPosition adPosition, AdLoader adLoader) {
        super(context, adPosition, adLoader);
        // Registration runs only after the base constructor returns, so the base style's state
        // exists before any factory is put into it.
        registerStyles();
    }

    private void registerStyles() {
        /**
         * 图片广告组装者
         */
        putStyleFactory(MaterialType.IMAGE.getCode(), new LazyFactory(new Factory<AdViewBinding<View, ?, AdModel<AdPlacement>, ?>>() {
            @Override
            public AdViewBinding<View, ?, AdModel<AdPlacement>, ?> create() {
                // The listener is attached before the binder is wrapped, so the binding never
                // holds a binder without a listener.
                BaseAdBinder imageAdTarget = new ImageAdTarget();
                imageAdTarget.setBindEventListener(new ImageAdPresenter());
                // Only the converter and the binder change between the three material types; the
                // layout strategy is the same each time.
                return new AdViewBinding<>(new MatchParentLayoutStrategy<>(), new ImageAdConverter(ExecutorProvider.NEW_THREAD), imageAdTarget);
            }
        }));
        /**
         * gif广告组装者
         */
        putStyleFactory(MaterialType.IMAGE_GIF.getCode(), new LazyFactory(new Factory<AdViewBinding<View, ?, AdModel<AdPlacement>, ?>>() {
            @Override
            public AdViewBinding<View, ?, AdModel<AdPlacement>, ?> create() {
                BaseAdBinder gifAdTarget = new GifAdTarget();
                // GIF binders get an AdVisibilityTarget as their listener rather than a presenter.
                gifAdTarget.setBindEventListener(new AdVisibilityTarget());
                return new AdViewBinding<>(new MatchParentLayoutStrategy<>(), new GifAdConverter(ExecutorProvider.NEW_THREAD), gifAdTarget);

            }
        }));
        /**
         * 视频广告组装者
         */
        putStyleFactory(MaterialType.VIDEO.getCode(), new LazyFactory(new Factory<AdViewBinding<View, ?, AdModel<AdPlacement>, ?>>() {
            @Override
            public AdViewBinding<View, ?, AdModel<AdPlacement>, ?> create() {
                BaseAdBinder videoAdEntry = new VideoAdEntry();
                // Video binders are paired with a VideoCountDownTarget listener.
                videoAdEntry.setBindEventListener(new VideoCountDownTarget());
                return new AdViewBinding<>(new MatchParentLayoutStrategy<>(), new VideoAdConverter(ExecutorProvider.NEW_THREAD), videoAdEntry);
            }
        }));
    }
}
