/*
 * Collects category lists into a TotalChannelList in arrival order. It keeps a slot for the
 * local-channel placeholder, and the first category matching the device province then takes that
 * slot over.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.CategoryChannelList;
import com.teldefen.newlive.model.livelist.TotalChannelList;

import app.logs.AppInfo;

import io.reactivex.functions.BiConsumer;

/**
 * 合并频道列表
 */
public class ChannelListMerger implements BiConsumer<TotalChannelList, CategoryChannelList> {

    private final ChannelRepositoryImpl repository;

    public ChannelListMerger(ChannelRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public void accept(TotalChannelList totalChannelList, CategoryChannelList categoryChannelList) {
        // The index stored is the list size before this add. That is the placeholder's own
        // position once it is appended below.
        if (categoryChannelList.getName().equals("当地频道")) {
            // 记录当地频道在列表中的位置
            totalChannelList.setLocalIndex(totalChannelList.getCategoryChannelLists().size());
        }

        // 获取前两个字符
        int localIndex = totalChannelList.getLocalIndex();
        // Names need at least two characters, or substring throws. Example: with the placeholder
        // at index 3, a later category whose first two characters occur in the province replaces
        // index 3. After that the slot no longer holds the placeholder, so further matches are
        // appended.
        if (AppInfo.getProvince().contains(categoryChannelList.getName().substring(0, 2))//覆盖当地频道
                && localIndex < totalChannelList.getCategoryChannelLists().size()
                && totalChannelList.getCategoryChannelLists().get(localIndex).getName().equals("当地频道"))
            totalChannelList.getCategoryChannelLists().set(localIndex, categoryChannelList);
        else
            totalChannelList.getCategoryChannelLists().add(categoryChannelList);
    }
}
