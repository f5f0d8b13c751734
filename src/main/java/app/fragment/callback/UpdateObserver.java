/*
 * Ends the menu's update indicator: it ignores the subscription and emitted values and acts only
 * on the terminal event, stopping the spin, showing a result message and scheduling a task to hide
 * it.
 */
package app.fragment.callback;

import android.view.View;

import com.teldefen.Wihome_videoplayer3.R;
import com.torletro.utils.log.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UpdateObserver implements Observer<Boolean> {
    public final UpdateClickListener clickListener;

    public UpdateObserver(UpdateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {

    }

    @Override
    public void onError(Throwable e) {
        Log.t(e);
        clickListener.fragment.updatingTv.setText(R.string.update_error);
        clickListener.fragment.updatingIv.clearAnimation();
        clickListener.fragment.updatingIv.setVisibility(View.GONE);
        // The error text stays for 8000 ms, four times the 2000 ms that the success text gets on
        // completion.
        clickListener.fragment.updatingTv.postDelayed(new UpdatingTvHideTask(this), 8000);
    }

    @Override
    public void onComplete() {
        Log.d("updateChannelList finished");
        clickListener.fragment.updatingIv.clearAnimation();
        clickListener.fragment.updatingIv.setVisibility(View.GONE);
        clickListener.fragment.updatingTv.setText(R.string.updated);
        clickListener.fragment.updatingTv.postDelayed(new UpdatingTvHideFallbackTask(this), 2000);
    }
}
