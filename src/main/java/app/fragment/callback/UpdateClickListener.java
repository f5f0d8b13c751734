/*
 * Starts a channel list update from the menu: shows the updating text and a spinning icon, then
 * runs the view model's update off the main thread and lets UpdateObserver restore the views.
 */
package app.fragment.callback;

import android.view.View;
import android.view.animation.RotateAnimation;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.view.fragment.MenuFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UpdateClickListener implements View.OnClickListener {
    public final MenuFragment fragment;

    public UpdateClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.updatingTv.setText(R.string.updating);
        fragment.updatingTv.setVisibility(View.VISIBLE);
        fragment.updatingIv.setVisibility(View.VISIBLE);
        // A pivot of 0.5 of the view's own size on both axes spins the icon about its centre.
        RotateAnimation animation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        fragment.updatingIv.startAnimation(animation);
        animation.setDuration(2000);
        // -1 is Animation.INFINITE, so the spin lasts until UpdateObserver calls clearAnimation.
        animation.setRepeatCount(-1);
        // The update runs on the io scheduler and results return on the main thread, because the
        // observer changes views.
        MenuFragment.getChannelListViewModel(fragment).updateChannelList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdateObserver(this));

    }
}
