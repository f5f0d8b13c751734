package app.fragment.callback;

import android.view.View;

import com.teldefen.newlive.view.fragment.MenuFragment;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Starts a background sync on click, keeping only the latest run alive.
 */
public class SyncButtonClickListener implements View.OnClickListener {

    public final MenuFragment owner;

    public SyncButtonClickListener(MenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Disposes any earlier sync first so two runs never overlap.
        MenuFragment.disposeSubscription(owner, MenuFragment.getPendingDisposable(owner));
        Disposable disposable = Completable
                .fromRunnable(new SyncTask(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SyncCompleteAction(this), new SyncErrorConsumer(this));
        // Stored so the next click or the fragment can cancel it.
        MenuFragment.setPendingDisposable(owner, disposable);
    }
}
