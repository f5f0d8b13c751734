/*
 * Combines today's EPG data with the now-playing index. It either shows a no-data message or fills
 * the EPG list, and it optionally reschedules when the loader flagged an earlier list. It then
 * marks the index as selected and returns the position to scroll to.
 */
package app.fragment.callback;

import android.view.View;

import com.teldefen.newlive.model.livelist.bean.EpgBeans;
import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

import io.reactivex.functions.BiFunction;

public class EpgMerger implements BiFunction<EpgBeans, Integer, Integer> {


    public final EpgLoadFunction loader;
    public final boolean updateSchedule;

    public EpgMerger(EpgLoadFunction loader, boolean updateSchedule) {
        this.loader = loader;
        this.updateSchedule = updateSchedule;
    }

    @Override
    public Integer apply(EpgBeans bb, Integer index) {
        // With a null program list, the loading view stays visible showing the no-data text, and
        // the list stays hidden.
        if (bb.getEpgs() == null) {
            loader.owner.epgLoadingView.setText("当前频道暂无节目信息");
            if (updateSchedule) {
                loader.owner.subscribeChannelEvents();
            }
        } else {
            loader.owner.epgLoadingView.setVisibility(View.GONE);
            loader.owner.epgListView.setVisibility(View.VISIBLE);
            SingleCategoryFragment.getEpgAdapter(loader.owner).setEpgs(bb.getEpgs());
            if (updateSchedule) {
                SingleCategoryFragment.scheduleFirstEpg(loader.owner);
            }
        }
        // Applied in both branches, even when the adapter has no programs.
        SingleCategoryFragment.getEpgAdapter(loader.owner).setSelectedPosition(index);
        // For example, an index of 3 returns 3, while -1 returns 0; the adapter above still
        // received the raw -1.
        return index == -1 ? 0 : index; //定位到节目列表的“当前播放节目”处，不存在则默认第一个
    }


}
