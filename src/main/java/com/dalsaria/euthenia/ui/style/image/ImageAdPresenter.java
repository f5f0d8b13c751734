/*
 * On each refresh, loads the content image whose turn has come into the view's image view.
 */
package com.dalsaria.euthenia.ui.style.image;

import com.dalsaria.euthenia.provider.bll.target.AdVisibilityTarget;
import com.dalsaria.euthenia.provider.advert.model.AdContent;
import com.dalsaria.euthenia.util.load.image.BitmapLoader;

import java.util.List;

public class ImageAdPresenter<V extends ImageAdView, R extends ImageAdData> extends AdVisibilityTarget<V, R> {

	@Override
	public void refresh(V adView, R r) {
		super.refresh(adView, r);

		int interval = r.getInterval();
		List<AdContent> adContents = r.getAd().requireAdvertisement().getContents();
		// With interval 3 and 3 images, elapsed ticks 0, 3 and 6 load indexes 0, 1 and 2; tick 9
		// gives index 3 and is skipped.
		if ((tick - startTick) % interval == 0 && ((tick - startTick) / interval) < adContents.size()) {
			int index = ((tick - startTick) / interval);

			BitmapLoader loader = BitmapLoader.getInstance();
			AdContent adContent = adContents.get(index);
			loader.load(adView.getAdImageView(), adContent.getAdMediaUrl());
		}
	}
}
