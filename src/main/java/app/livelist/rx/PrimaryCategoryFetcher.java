/*
 * Gives the primary category list for a LiveConfig, either reusing the view model's cached copy or
 * building a new one.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.PrimaryCategoryList;
import com.teldefen.newlive.model.livelist.bean.LiveConfig;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class PrimaryCategoryFetcher implements Function<LiveConfig, ObservableSource<PrimaryCategoryList>> {
	public final ChannelListViewModel channelListViewModel;

	public PrimaryCategoryFetcher(ChannelListViewModel channelListViewModel) {
		this.channelListViewModel = channelListViewModel;
	}

	@Override
	public ObservableSource<PrimaryCategoryList> apply(LiveConfig liveConfig) {
		PrimaryCategoryList primaryCategoryList = channelListViewModel.mPrimaryCategoryList;
		String liveListVersion = channelListViewModel.liveListVersion;
		// The cache is used only when a list exists and the config's version equals the stored
		// liveListVersion; e.g. cached version "3" against config "3" returns the cached list,
		// while "4" rebuilds it.
		if (primaryCategoryList != null && liveConfig.getLiveListVersion().equals(liveListVersion)) {
			return Observable.just(primaryCategoryList);
		}
		// Otherwise the list comes from an observable created with a CategoryListInitSubscriber
		// that receives this fetcher.
		return Observable.create(new CategoryListInitSubscriber(this));
	}
}
