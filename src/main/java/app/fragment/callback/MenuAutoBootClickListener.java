/*
 * Click handler for the auto boot menu item: it calls autoBootChange on the menu fragment's
 * channel list view model, without looking at the clicked view.
 */
package app.fragment.callback;

import android.view.View;

import com.teldefen.newlive.view.fragment.MenuFragment;

public class MenuAutoBootClickListener implements View.OnClickListener {
    public final MenuFragment fragment;
    public MenuAutoBootClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MenuFragment.getChannelListViewModel(fragment).autoBootChange();
    }
}
