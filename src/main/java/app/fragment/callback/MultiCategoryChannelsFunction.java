/*
 * flatMap step that drops the incoming Boolean and switches the chain to the Boolean stream from
 * observeFocus on the fragment's channel adapter, fetched at apply time.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class MultiCategoryChannelsFunction implements Function<Boolean, ObservableSource<Boolean>> {
    public final MultiCategoryFragment fragment;
    public MultiCategoryChannelsFunction(MultiCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ObservableSource<Boolean> apply(Boolean aBoolean) {
        return MultiCategoryFragment.getChannelAdapter(fragment).observeFocus();
    }
}
