/*
 * Click handler that asks the channel-list view model to switch playback to the next source. The
 * clicked view is not used.
 */
package app.fragment.callback;

import android.view.View;

import com.teldefen.newlive.view.fragment.MenuFragment;

public class MenuNextSourceButtonClick implements View.OnClickListener {
    public final MenuFragment fragment;

    public MenuNextSourceButtonClick(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getChannelListViewModel().playNextSource();
    }
}
