/*
 * Walks the primary category tree and builds a map from channel number to its (primary, secondary,
 * channel) position, filling the view model's nameNumMap with name-to-number pairs along the way.
 * The returned map is new on each call, while nameNumMap is shared and only added to, never
 * cleared.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.CategoryChannelList;
import com.teldefen.newlive.model.livelist.ChannelIndexes;
import com.teldefen.newlive.model.livelist.PrimaryCategory;
import com.teldefen.newlive.model.livelist.PrimaryCategoryList;
import com.teldefen.newlive.model.livelist.bean.ChannelBean;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexesParser implements Function<PrimaryCategoryList, Map<String, ChannelIndexes>> {
	public final ChannelListViewModel channelListViewModel;

	public IndexesParser(ChannelListViewModel channelListViewModel) {
		this.channelListViewModel = channelListViewModel;
	}

	@Override
	public Map<String, ChannelIndexes> apply(PrimaryCategoryList primaryCategoryList) {
		Log.d("parseIndexes start");
		List<PrimaryCategory> primaryCategoryLists = primaryCategoryList.getPrimaryCategoryList();
		Map<String, ChannelIndexes> indexesMap = new HashMap<>();
		// 跳过第一个分类
		for (int i = 1; i < primaryCategoryLists.size(); i++) {
			List<CategoryChannelList> categoryChannelLists = primaryCategoryList.getPrimaryCategoryList().get(i).getCategoryChannelLists();
			for (int j = 0; j < categoryChannelLists.size(); j++) {
				List<ChannelBean> channels = categoryChannelLists.get(j).getChannels();
				// Lists whose channels are null are skipped, but their position j still counts, so
				// later lists keep their true index.
				if (channels != null) {
					for (int k = 0; k < channels.size(); k++) {
						ChannelBean channelBean = channels.get(k);
						// Indexes are plain list positions; e.g. the third channel in the second
						// list of primary category 1 gives (1, 1, 2).
						ChannelIndexes indexes = new ChannelIndexes(i, j, k);
						// A number that appears twice keeps the position of its last occurrence,
						// since put overwrites the earlier entry.
						indexesMap.put(channelBean.getNum(), indexes);
						// Likewise, a repeated name ends up mapped to the number of the last
						// channel with that name.
						channelListViewModel.nameNumMap.put(channelBean.getName(), channelBean.getNum());
					}
				}
			}
		}
		Log.d("parseIndexes finished");
		return indexesMap;
	}
}
