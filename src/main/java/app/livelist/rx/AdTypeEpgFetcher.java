/*
 * Turns an AdTypeResult into an observable of ad data items by calling findAdDatas on the live
 * manager's sf() object with that result and the epgId given at construction.
 */
package app.livelist.rx;

import com.teldefen.newlive.App;
import com.teldefen.newlive.model.ad.AdTypeResult;
import com.teldefen.newlive.viewmodel.AdViewModel;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class AdTypeEpgFetcher implements Function<AdTypeResult, ObservableSource<AdTypeResult.DataBean.AdsBean.SourceBean.DatasBean>> {
	public final AdViewModel adViewModel;
	public final String epgId;

	public AdTypeEpgFetcher(AdViewModel adViewModel, String epgId) {
		this.adViewModel = adViewModel;
		// Fixed when the function is built, so every AdTypeResult passed through is searched with
		// this same epgId.
		this.epgId = epgId;
	}

	@Override
	public ObservableSource<AdTypeResult.DataBean.AdsBean.SourceBean.DatasBean> apply(AdTypeResult adTypeResult) {
		return App.get().getLiveManager().sf().findAdDatas(adTypeResult, epgId);
	}
}
