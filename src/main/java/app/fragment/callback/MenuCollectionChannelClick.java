/*
 * Click handler that toggles the current channel's collected state through the fragment's
 * channel-list view model. The clicked view is not consulted.
 */
package app.fragment.callback;

import android.view.View;

import com.teldefen.newlive.view.fragment.MenuFragment;

public class MenuCollectionChannelClick implements View.OnClickListener {
    public final MenuFragment fragment;

    public MenuCollectionChannelClick(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getChannelListViewModel().collectionChannelChange();
    }
}
