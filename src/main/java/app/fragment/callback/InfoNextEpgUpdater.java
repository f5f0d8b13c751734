/*
 * When its Boolean trigger fires, writes the next programme name captured at construction into the
 * fragment's next-EPG text view after a fixed label; the Boolean is ignored.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.InfoFragment;

import io.reactivex.functions.Consumer;

public class InfoNextEpgUpdater implements Consumer<Boolean> {
    public final InfoFragment fragment;
    public final String nextEpgName;

    public InfoNextEpgUpdater(InfoFragment fragment, String nextEpgName) {
        this.fragment = fragment;
        this.nextEpgName = nextEpgName;
    }

    @Override
    public void accept(Boolean aBoolean) {
        fragment.nextEpgView.setText("下一节目: " + nextEpgName);
    }
}
