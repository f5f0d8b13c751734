package com.dalsaria.standard.live.base.mvp;

import android.content.Context;

/**
 * Presenter of one screen: attachView hands it the view and the context, then runs init().
 */
public class BasePresenter<V extends IBaseView> {

    public V mView;
    public Context context;

    @SuppressWarnings("unchecked")
    public void attachView(IBaseView view, Context context) {
        this.mView = (V) view;
        this.context = context;
        // init runs after mView and context are set, so it can use both.
        init();
    }

    public void init() {
    }

    public void detachView() {
        // The context is kept; callbacks check mView for null.
        mView = null;
    }
}
