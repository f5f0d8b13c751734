/*
 * Starts loading the EPG for a chosen channel index. It switches the EPG area to its loading
 * state, stores the index as the fragment's selection, and then queries the view model for today's
 * programs and for the index of the program airing now, both keyed by the channel's EPG id. Both
 * queries run on the IO scheduler and deliver on the main thread. EpgMerger then combines them
 * into the list position to scroll to.
 */
package app.fragment.callback;

import android.view.View;

import com.teldefen.newlive.model.livelist.bean.EpgBeans;
import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class EpgLoadFunction implements Function<Integer, ObservableSource<Integer>> {

    public final SingleCategoryFragment owner;

    public EpgLoadFunction(SingleCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public ObservableSource<Integer> apply(Integer position) {
        // Read before the views are reset. A non-null selected EPG holder means a list was already
        // on screen, and EpgMerger uses this flag to decide whether to reschedule.
        boolean updateSchedule = SingleCategoryFragment.getEpgAdapter(owner).getSelectedHolder() != null;
        owner.playbackLintView.setVisibility(View.GONE);
        owner.epgListView.setVisibility(View.GONE);
        owner.epgLoadingView.setVisibility(View.VISIBLE);
        // Loading message shown in place of the list until EpgMerger replaces or hides it.
        owner.epgLoadingView.setText("正在获取节目信息...");
        // Throws IndexOutOfBoundsException if the position lies outside the channel list.
        String epgId = SingleCategoryFragment.getChannels(owner).get(position).getEpgId();
        // Stored before the queries start, so any check against getSelectedIndex sees the new
        // index while data is still loading.
        SingleCategoryFragment.setSelectedIndex(owner, position);
        Observable<EpgBeans> ob1 = SingleCategoryFragment.getPlayPluginViewModel(owner).getTodayEpg(epgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Observable<Integer> ob2 = SingleCategoryFragment.getPlayPluginViewModel(owner).getNowEpgIndex(epgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // zip waits for one item from each query; if either one errors, the zipped stream errors
        // and EpgMerger does not run.
        return Observable.zip(ob1, ob2, new EpgMerger(this, updateSchedule));
    }
}
