/*
 * Lets a subclass register one view binding factory for each style code, then picks the matching
 * factory when an ad placement is bound. Subclass constructors fill the table through
 * putStyleFactory. bindAd first runs the parent's binding, then asks getStyleType for a code,
 * creates a binding from the matching factory and installs it with setViewBinding. A code with no
 * registered factory stops binding with a BllException.
 */
package com.dalsaria.euthenia.ui.style.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.advert.model.AdPlacement;
import com.dalsaria.euthenia.provider.bll.ad.AdTask;
import com.dalsaria.euthenia.provider.bll.ad.request.AdLoader;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.entry.binder.BaseAdBinder;
import com.dalsaria.euthenia.provider.bll.exception.BllException;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.executor.ExecutorProvider;
import com.dalsaria.euthenia.ui.BaseAdView;
import com.dalsaria.euthenia.ui.layout.ViewCallback;
import com.dalsaria.euthenia.ui.binding.AdViewBinding;
import com.dalsaria.euthenia.ui.binding.StyleBindingFactory;
import com.dalsaria.euthenia.util.factory.LazyFactory;

/**
 * 按素材类型注册视图绑定，并在绑定广告时选出对应样式的基类。
 */
public abstract class BaseAdStyle<M extends AdModel<AdPlacement>> extends BaseAdView<View, M> {
    /**
     * Keyed by style code. It stays null until the first putStyleFactory call, and registering the
     * same code again replaces the earlier factory.
     */
    public SparseArray<LazyFactory<AdViewBinding<View, ?, M, ?>>> styleFactories;

    public BaseAdStyle(Context context, AdPosition adPosition, AdLoader adLoader) {
        // The binding factory handed to the parent has a task whose buildRequest returns null and
        // a binder that never binds and creates no view; the binding actually used is set later in
        // bindAd.
        super(context, adPosition, adLoader, new StyleBindingFactory<>(
                new ViewCallback<View>() {
                    @Override
                    public void onViewBound(View view, AdModel model) {
                    }
                },
                new AdTask<M>(ExecutorProvider.DIRECT) {
                    @Override
                    public M buildRequest(AdPlacement adPlacement) {
                        return null;
                    }

                    @Override
                    public void handleResult(M m) {

                    }
                },
                new BaseAdBinder<View, M>() {

                    @Override
                    public boolean canBind(View view, M model) {
                        return false;
                    }

                    @Override
                    public View createView(Context context) {
                        return null;
                    }

                    @Override
                    public void releaseView(View view) {

                    }
                })
        );
    }

    /**
     * Returns this so that registrations can be chained.
     */
    public BaseAdStyle<M> putStyleFactory(int styleType, LazyFactory<AdViewBinding<View, ?, M, ?>> styleFactory) {
        if (styleFactories == null) {
            styleFactories = new SparseArray<>();
        }
        styleFactories.put(styleType, styleFactory);
        return this;
    }

    public abstract int getStyleType(AdPlacement adPlacement);

    @Override
    public void bindAd(AdPlacement adPlacement) {
        super.bindAd(adPlacement);
        int styleType = getStyleType(adPlacement);
        // Example: ImageOnlyStyle registers only the IMAGE code, so a placement whose style type
        // is the VIDEO code finds no factory here and throws below, with a message holding the
        // manager's version and the unsupported code.
        LazyFactory<AdViewBinding<View, ?, M, ?>> styleFactory = styleFactories == null ? null : styleFactories.get(styleType);
        if (styleFactory == null) {
            throw new BllException(
                    "This version("
                            + DalsariaAdManager.getInstance().getVersion()
                            + ") does not support "
                            + styleType
                            + " type.");
        }
        // The object from the factory's create() becomes the view binding through setViewBinding.
        AdViewBinding<View, ?, M, ?> viewBind = styleFactory.create();
        setViewBinding(viewBind);
    }
}
