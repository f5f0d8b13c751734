/*
 * On click, runs the reverse change on the menu fragment's channel list view model, the same call
 * the menu key listener makes for left or right.
 */
package app.fragment.callback;

import android.view.View;

import com.teldefen.newlive.view.fragment.MenuFragment;

public class MenuReverseClickListener implements View.OnClickListener {
    public final MenuFragment fragment;

    public MenuReverseClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MenuFragment.getChannelListViewModel(fragment).isReverseChange();
    }
}
