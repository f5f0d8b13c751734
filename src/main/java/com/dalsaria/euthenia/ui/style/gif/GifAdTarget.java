/*
 * Binds GifAdData to a GifAdView. When the converter already supplied bytes, bindAd hands them
 * straight to the view. Otherwise it records the first content entry, and loadGif fetches it on a
 * new thread, checks its MD5, caches it and posts it back to the view on the main thread. A failed
 * download is reported to the bind listener instead. releaseView releases the view through reset.
 */
package com.dalsaria.euthenia.ui.style.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.entry.binder.BaseAdBinder;
import com.dalsaria.euthenia.provider.bll.exception.BllException;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.advert.model.AdContent;
import com.dalsaria.euthenia.provider.advert.model.Advertisement;
import com.dalsaria.euthenia.provider.executor.ExecutorProvider;
import com.dalsaria.euthenia.util.FileHasher;
import com.dalsaria.euthenia.util.load.http.HttpDownloader;
import com.dalsaria.euthenia.util.load.image.BitmapLoader;

public class GifAdTarget extends BaseAdBinder {

	/**
	 * Set during bind and read when a download starts, so each download uses the content of its bind.
	 */
	public AdContent adContent;

	@Override
	public View createView(Context context) {
		return createGifAdView(context);
	}

	@Override
	public void releaseView(View view) {
		reset((GifAdView) view);
	}

	@Override
	public boolean canBind(View view, AdModel adModel) {
		return bindAd((GifAdView) view, (GifAdData) adModel);
	}

	/**
	 * 绑定广告并显示
	 *
	 * @param adView
	 */
	public boolean bindAd(GifAdView adView, GifAdData gifAdData) {
		// Returns true whenever the advertisement is present, even while the GIF is still
		// downloading; a failure of that download arrives later through the bind listener.
		if (gifAdData == null || adView == null) {
			return false;
		}

		byte[] gifBytes = gifAdData.getBytes();
		if (gifBytes != null) {
			adView.setGifImageViewBytes(gifBytes);
		}

		Advertisement advertisement = gifAdData.getAd().requireAdvertisement();
		if (advertisement == null) {
			return false;
		}
		// The converter rejects empty content lists, so index 0 exists for data it built.
		adContent = advertisement.getContents().get(0);
		if (gifBytes == null) {
			// Starts after adContent is assigned, so the download uses this bind's content.
			loadGif(adView);
			adView.getmGifImageView();
		}
		adView.setSplashAdTipVisible(advertisement.isClickable(false));

		// The inherited bitmap is shown only when the placement's app icon switch is set and
		// non-zero; the second showBitmap argument is true only on the video-pause position.
		Bitmap bitmap = gifAdData.getBitmap();
		if (bitmap != null && !bitmap.isRecycled()) {
			Integer appIconSwitch = gifAdData.getAd().getAppIconSwitch();
			if (appIconSwitch != null && appIconSwitch != 0) {
				boolean mute = false;
				if (advertisement.getAdPosition() == AdPosition.VIDEO_PAUSE.getId()) {
					mute = true;
				}
				adView.showBitmap(bitmap, mute);
			}
		}
		return true;
	}

	public GifAdView createGifAdView(Context context) {
		return new GifAdView(context);
	}

	private void loadGif(final GifAdView gifAdView) {
		// The anonymous runnables read this final local rather than the field, which a later bind
		// may reassign while the download runs.
		final AdContent content = adContent;

		ExecutorProvider.NEW_THREAD.execute(new Runnable() {
			@Override
			public void run() {
				HttpDownloader downloader = new HttpDownloader();
				final byte[] bs = downloader.download(content.getAdMediaUrl(), null);
				// Bytes are cached under their URL and shown only when they are non-empty and
				// their FileHasher hash equals the content's MD5; anything else, including a null
				// download, falls through to the failure report.
				if (bs != null && bs.length > 0 && content.getMd5().equals(FileHasher.getInstance().hash(bs))) {
					BitmapLoader.getInstance().getDiskCache().put(content.getAdMediaUrl(), bs);
					ExecutorProvider.MAIN_THREAD.execute(new Runnable() {
						@Override
						public void run() {
							gifAdView.setGifImageViewBytes(bs);
						}
					});
					return;
				}

				ExecutorProvider.MAIN_THREAD.execute(new Runnable() {
					@Override
					public void run() {
						if (getBindListener() != null) {
							getBindListener().submit(new BllException("Download gif fail"));
						}
					}
				});
			}
		});
	}

	public void reset(GifAdView adView) {
		if (adView != null) {
			adView.release();
			adView.setGifImageViewBytes(null);
		}
	}
}
