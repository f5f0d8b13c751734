/*
 * Click handler that moves playback back to the previous source through the channel-list view
 * model. The clicked view is ignored.
 */
package app.fragment.callback;

import android.view.View;

import com.teldefen.newlive.view.fragment.MenuFragment;

public class MenuPrevSourceClick implements View.OnClickListener {
    public final MenuFragment fragment;

    public MenuPrevSourceClick(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getChannelListViewModel().playPrevSource();
    }
}
