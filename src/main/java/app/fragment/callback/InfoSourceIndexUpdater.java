/*
 * Writes the source counter of the info fragment when its trigger fires.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.InfoFragment;

import io.reactivex.functions.Consumer;

public class InfoSourceIndexUpdater implements Consumer<Boolean> {
    public final InfoFragment fragment;
    public final int sourceIndex;

    public InfoSourceIndexUpdater(InfoFragment fragment, int sourceIndex) {
        this.fragment = fragment;
        this.sourceIndex = sourceIndex;
    }

    @Override
    public void accept(Boolean aBoolean) {
        // The total comes from InfoFragment.getSourceIndex, and an index above it is shown as 1:
        // with a total of 3, index 2 shows 2/3 while index 5 shows 1/3.
        fragment.sourceInfoView.setText("源 " + (sourceIndex > InfoFragment.getSourceIndex(fragment) ? 1 : sourceIndex) + "/" + InfoFragment.getSourceIndex(fragment));

    }
}
