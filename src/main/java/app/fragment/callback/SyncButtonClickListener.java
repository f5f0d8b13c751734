/*
 * Click handler that runs CacheDeleteTask on the IO scheduler. Back on the main thread, it runs
 * RestartAppAction on success or CacheErrorConsumer on failure.
 */
package app.fragment.callback;

import android.view.View;

import com.teldefen.newlive.view.fragment.MenuFragment;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SyncButtonClickListener implements View.OnClickListener {

    public final MenuFragment fragment;

    public SyncButtonClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Disposes the previously stored job before starting a new one, so that only the latest
        // click's result callbacks stay subscribed.
        MenuFragment.disposeSubscription(fragment, MenuFragment.getPendingDisposable(fragment));
        Disposable disposable = Completable
                .fromRunnable(new CacheDeleteTask(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RestartAppAction(this), new CacheErrorConsumer(this));
        // Kept on the fragment so that the next click, or the fragment itself, can dispose it.
        MenuFragment.setPendingDisposable(fragment, disposable);
    }
}
