/*
 * Maps each ad data item to an observable that yields a File, by passing the item to downloadAd on
 * the object returned by the live manager's sf() call; the result is handed back as given.
 */
package app.livelist.rx;

import com.teldefen.newlive.App;
import com.teldefen.newlive.model.ad.AdTypeResult;
import com.teldefen.newlive.viewmodel.AdViewModel;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;

public class AdSourceFileFetcher implements Function<AdTypeResult.DataBean.AdsBean.SourceBean.DatasBean, ObservableSource<File>> {
	public final AdViewModel adViewModel;

	public AdSourceFileFetcher(AdViewModel adViewModel) {
		this.adViewModel = adViewModel;
	}

	@Override
	public ObservableSource<File> apply(AdTypeResult.DataBean.AdsBean.SourceBean.DatasBean datasBean) {
		return App.get().getLiveManager().sf().downloadAd(datasBean);
	}
}
