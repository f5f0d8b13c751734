/*
 * Groups the three collaborators behind one kind of ad view: a layout callback that positions the
 * view, an AdTask that produces the ad model, and a BaseAdBinder that builds the view and fills it
 * from that model. The type bounds tie them together. XV extends V and XM extends M, so the
 * binder's view can be handed to the layout callback, which is typed on the wider V.
 */
package com.dalsaria.euthenia.ui.binding;

import android.view.View;

import com.dalsaria.euthenia.provider.bll.entry.binder.BaseAdBinder;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.bll.ad.AdTask;
import com.dalsaria.euthenia.provider.advert.model.AdPlacement;
import com.dalsaria.euthenia.ui.layout.ViewCallback;

public class AdViewBinding<
        // android view
        V extends View,
        // android view and ad view
        XV extends V,
        // ad entity
        M extends AdModel<AdPlacement>,
        // ad entity and ad data
        XM extends M> {

    public ViewCallback<V> layoutStrategy;
    public AdTask<XM> presenter;
    public BaseAdBinder<XV, XM> viewBuilder;

    public AdViewBinding(ViewCallback<V> layoutStrategy,
                         AdTask<XM> presenter,
                         BaseAdBinder<XV, XM> viewBuilder) {

        this.layoutStrategy = layoutStrategy;
        this.presenter = presenter;
        this.viewBuilder = viewBuilder;
    }

    public ViewCallback<V> getLayoutStrategy() {
        return layoutStrategy;
    }

    public AdTask<XM> getPresenter() {
        return presenter;
    }

    public BaseAdBinder<XV, XM> getViewBuilder() {
        return viewBuilder;
    }
}
