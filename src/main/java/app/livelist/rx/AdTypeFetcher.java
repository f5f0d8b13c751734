/*
 * Turns a LiveConfig into an observable of AdTypeResult by passing the config's ads URL to getType
 * on the live manager's sf() object.
 */
package app.livelist.rx;

import com.teldefen.newlive.App;
import com.teldefen.newlive.model.ad.AdTypeResult;
import com.teldefen.newlive.model.livelist.bean.LiveConfig;
import com.teldefen.newlive.viewmodel.AdViewModel;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class AdTypeFetcher implements Function<LiveConfig, ObservableSource<AdTypeResult>> {
	public final AdViewModel adViewModel;

	public AdTypeFetcher(AdViewModel adViewModel) {
		this.adViewModel = adViewModel;
	}

	@Override
	public ObservableSource<AdTypeResult> apply(LiveConfig liveConfig) {
		// Only the ads URL is read from the config; nothing else in it affects the request.
		return App.get().getLiveManager().sf().getType(liveConfig.getAdsUrl());
	}
}
