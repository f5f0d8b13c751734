/*
 * On any Boolean trigger, shows the programme name given at construction in the fragment's
 * current-EPG text view, behind a fixed label prefix.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.InfoFragment;

import io.reactivex.functions.Consumer;

public class InfoNowEpgUpdater implements Consumer<Boolean> {
    public final InfoFragment fragment;
    public final String epgName;

    public InfoNowEpgUpdater(InfoFragment fragment, String epgName) {
        this.fragment = fragment;
        this.epgName = epgName;
    }

    @Override
    public void accept(Boolean aBoolean) {
        fragment.nowEpgView.setText("当前节目: " + epgName);
    }
}
