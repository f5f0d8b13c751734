/*
 * Turns an ad placement into GifAdData. validateAd takes the first content entry and gets its GIF
 * bytes from the BitmapLoader cache, or by a direct download when the cache has none. It then
 * decodes those bytes once through a throwaway GifImageView to learn the frame size. buildRequest
 * runs that work, and handleResult hands the finished data to setCallback. Missing content or
 * bytes that give no usable bitmap end the request with a BllException.
 */
package com.dalsaria.euthenia.ui.style.gif;

import android.graphics.Bitmap;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.ad.AdTask;
import com.dalsaria.euthenia.provider.bll.exception.BllException;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.advert.model.AdContent;
import com.dalsaria.euthenia.provider.advert.model.AdPlacement;
import com.dalsaria.euthenia.provider.advert.model.Advertisement;
import com.dalsaria.euthenia.provider.executor.AdConfig;
import com.dalsaria.euthenia.ui.ad.bitmap.GifImageView;
import com.dalsaria.euthenia.util.load.image.BitmapLoader;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;

public class GifAdConverter extends AdTask {
	public static final String TAG = "a";

	public GifAdConverter(AdConfig adConfig) {
		super(adConfig);
	}

	@Override
	public AdModel buildRequest(AdPlacement adPlacement) throws MalformedURLException {
		return validateAd(adPlacement);
	}

	@Override
	public void handleResult(AdModel adModel) {
		setCallback((GifAdData) adModel);
	}

	/**
	 * Empty here; subclasses override it to receive the data built by validateAd.
	 */
	public void setCallback(GifAdData gifAdData) {}

	public GifAdData validateAd(AdPlacement adPlacement) throws MalformedURLException {

		Advertisement advertisement = adPlacement.requireAdvertisement();
		List<AdContent> adContents = advertisement.getContents();
		if (adContents == null || adContents.isEmpty()) {
			throw new BllException("[GifImageAdConverter]AdContentList is empty");
		}

		final GifAdData gifAdData = new GifAdData(adPlacement);

		// GIF广告
		AdContent adContent = adContents.get(0);
		String adMediaUrl = adContent.getAdMediaUrl();
		// Cached bytes win; the network is used only when the cache returns null.
		byte[] ret = BitmapLoader.getInstance().getCachedBytes(adMediaUrl);
		if (ret == null) {
			ret = downloadBytes(adMediaUrl);
		}
		gifAdData.setBytes(ret);
		// The view exists only to decode a frame; it is released right after, and only the
		// bitmap's width and height are kept.
		GifImageView gifImageView = new GifImageView(DalsariaAdManager.getInstance().getApplicationContext());
		gifImageView.setBytes(ret);
		Bitmap bitmap = gifImageView.getTmpBitmap();
		gifImageView.release();
		// A recycled bitmap counts as a failed decode, the same as null.
		if (bitmap == null || bitmap.isRecycled()) {
			throw new BllException("[GifImageAdConverter] bitmap is null");
		}

		gifAdData.setWidth(bitmap.getWidth());
		gifAdData.setHeight(bitmap.getHeight());

		String appIconUrl = adPlacement.getAppIcon();
		loadAdImage(gifAdData, appIconUrl);
		return gifAdData;
	}

	/**
	 * Reads the URL in 1024-byte chunks into memory. A malformed URL throws before the try block,
	 * and any later error is printed, not thrown. If opening the stream fails, bos is still null
	 * and an empty array comes back; a failure mid-read returns the bytes read so far.
	 */
	public static <URL> byte[] downloadBytes(String urlStr) throws MalformedURLException {
		java.net.URL url = new java.net.URL(urlStr);
		BufferedInputStream in = null;
		ByteArrayOutputStream bos = null;
		try {
			in = new BufferedInputStream(url.openStream());
			bos = new ByteArrayOutputStream(1024);
			byte data[] = new byte[1024];
			int readed;
			while ((readed = in.read(data)) != -1) {
				bos.write(data, 0, readed);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bos != null ? bos.toByteArray() : new byte[0];
	}
}
