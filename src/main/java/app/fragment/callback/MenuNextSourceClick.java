/*
 * Click handler that moves playback to the next source through the channel-list view model,
 * whichever view was clicked.
 */
package app.fragment.callback;

import android.view.View;

import com.teldefen.newlive.view.fragment.MenuFragment;

public class MenuNextSourceClick implements View.OnClickListener {
    public final MenuFragment fragment;

    public MenuNextSourceClick(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getChannelListViewModel().playNextSource();
    }
}
