/*
 * Consumer that, when the readiness signal fires, pushes the channel list captured at construction
 * into the fragment's channel adapter; the raw List type leaves element types unchecked here.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

import io.reactivex.functions.Consumer;

import java.util.List;

public class SingleCategoryChannelListSetter implements Consumer<Boolean> {
    public final SingleCategoryFragment fragment;
    public final List channels;

    public SingleCategoryChannelListSetter(SingleCategoryFragment fragment, List channels) {
        this.fragment = fragment;
        this.channels = channels;
    }

    @Override
    public void accept(Boolean ready) {
        SingleCategoryFragment.getChannelAdapter(fragment).setChannelList(channels);
    }
}
