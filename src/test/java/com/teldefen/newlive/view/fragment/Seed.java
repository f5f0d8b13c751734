package com.teldefen.newlive.view.fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Puts a view model into the activity's store, where the fragments' ViewModelProviders.of(activity) finds it. */
final class Seed {
    @SuppressWarnings("unchecked")
    static <T extends ViewModel, M extends T> M put(FragmentActivity activity, Class<T> type, final M model) {
        // The factory returns the given model, and get(type) stores it under type's key. Later
        // lookups for the same class return it without calling any factory. The unchecked cast
        // holds because M extends T.
        new ViewModelProvider(activity, new ViewModelProvider.Factory() {
            @Override
            public <V extends ViewModel> V create(Class<V> c) {
                return (V) model;
            }
        }).get(type);
        return model;
    }
}
