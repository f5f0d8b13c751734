/*
 * Fragment base that tracks whether its view exists and announces when it is created.
 * onViewCreated sets viewCreated and pushes true to viewCreatedEmitters; onDestroyView clears the
 * flag and empties the shared CompositeDisposable. awaitViewCreated takes the first item of
 * viewCreatedObservable, whose source is FragmentReadySubscribe built with this fragment.
 */
package com.teldefen.newlive.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.torletro.utils.rx.ObservableEmitters;

import app.video.callback.FragmentReadySubscribe;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseFragment extends Fragment {

    /**
     * Subscriptions tied to the current view; they are disposed when the view is destroyed.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public boolean viewCreated = false;

    public ObservableEmitters<Boolean> viewCreatedEmitters = new ObservableEmitters<>();

    public void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static boolean isViewCreated(BaseFragment fragment) {
        return fragment.viewCreated;
    }

    public static ObservableEmitters getViewCreatedEmitters(BaseFragment fragment) {
        return fragment.viewCreatedEmitters;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // clear rather than dispose leaves the container usable, so subscriptions added for the
        // next view are not disposed on arrival.
        disposables.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // The flag is set before emitting, so a listener that reads isViewCreated sees true.
        viewCreatedEmitters.onNext(true);
    }

    public Maybe<Boolean> awaitViewCreated() {
        // Yields the first emitted value, or completes empty if the source completes without one.
        return viewCreatedObservable().firstElement();
    }

    public Observable<Boolean> viewCreatedObservable() {
        return Observable.create(new FragmentReadySubscribe(this));
    }

}
