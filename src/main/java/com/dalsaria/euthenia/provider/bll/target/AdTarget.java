/*
 * Base for objects that drive an ad view. start stores the binder callback, the model and a weak
 * view reference, subclasses implement refresh to redraw, and reset drops the callback and the
 * model.
 */
package com.dalsaria.euthenia.provider.bll.target;

import android.view.View;

import com.dalsaria.euthenia.provider.advert.model.AdPlacement;
import com.dalsaria.euthenia.provider.bll.entry.binder.BaseAdBinder;
import com.dalsaria.euthenia.provider.bll.model.AdModel;

import java.lang.ref.WeakReference;

/**
 * UI操作
 */

public abstract class AdTarget<V extends View, R extends AdModel<AdPlacement>> {
    public BaseAdBinder<V, R> listener; //统一回调接口
    public R data;
    public WeakReference<V> viewRef;

    public void start(BaseAdBinder<V, R> l, R data, WeakReference<V> viewRef) {
        this.data = data;
        this.listener = l;
        this.viewRef = viewRef;
    }

    /**
     * Returns null if no reference was given or the view has been garbage collected.
     */
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public abstract void refresh(V v, R data);

    /**
     * The view reference is kept; only listener and data are cleared.
     */
    public void reset() {
        this.listener = null;
        this.data = null;
    }

}
