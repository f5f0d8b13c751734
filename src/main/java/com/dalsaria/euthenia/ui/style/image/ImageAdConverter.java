/*
 * Validates an image ad placement and loads its first image synchronously into ImageAdData. It
 * also works out the per-image display interval that ImageAdPresenter uses to rotate through the
 * remaining images. Every failed check throws BllException, which ends the request. handleResult
 * later drops the loaded bitmap and recycles it through setCallback.
 */
package com.dalsaria.euthenia.ui.style.image;

import android.graphics.Bitmap;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.ad.AdTask;
import com.dalsaria.euthenia.provider.bll.exception.BllException;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.advert.model.AdContent;
import com.dalsaria.euthenia.provider.advert.model.AdPlacement;
import com.dalsaria.euthenia.provider.advert.model.Advertisement;
import com.dalsaria.euthenia.provider.executor.AdConfig;
import com.dalsaria.euthenia.util.IoUtils;
import com.dalsaria.euthenia.util.load.image.BitmapLoader;

import java.util.List;

public class ImageAdConverter extends AdTask {
    public static final String TAG = "com.dalsaria.euthenia.ui.style.e.a";

    public ImageAdConverter(AdConfig adConfig) {
        super(adConfig);
    }

    @Override
    public AdModel buildRequest(AdPlacement adPlacement) {
        return validateAd(adPlacement);
    }

    @Override
    public void handleResult(AdModel adModel) {
        setCallback((ImageAdData) adModel);
    }

    public void setCallback(ImageAdData imageAdData) {
        Bitmap bitmap = imageAdData.getBitmap2();
        // The field is cleared before recycling so the data no longer refers to a recycled bitmap.
        imageAdData.setBitmap2(null);
        IoUtils.recycle(bitmap);
    }

    /**
     * 校验广告内容并发起拉取资源
     *
     * @param adPlacement
     * @return ImageAdData
     */
    public ImageAdData validateAd(AdPlacement adPlacement) {

        Advertisement advertisement = adPlacement.requireAdvertisement();
        List<AdContent> adContents = advertisement.getContents();
        if (adContents == null || adContents.isEmpty()) {
            throw new BllException("[ImageAdConverter]AdContentList is empty");
        }

        int secondsOrDefault = adPlacement.requireAdvertisement().getSecondsOrDefault(0);
        if (secondsOrDefault <= 0) {
            throw new BllException("second can not less then 0");
        }
        // Each image needs at least one whole second, so 3 images need 3 or more seconds. This
        // also keeps the interval below at 1 or higher.
        if (adContents.size() > secondsOrDefault) {
            throw new BllException("image show time must more than 1 second");
        }

        final ImageAdData imageAdData = new ImageAdData(adPlacement);

        // 图片广告
        AdContent adContent = adContents.get(0);
        final String adMediaUrl = adContent.getAdMediaUrl();
        final String md5 = adContent.getMd5();
        BitmapLoader loader = BitmapLoader.getInstance();

        // On timeout the callback asks the inherited downloadResource to fetch the file by URL and
        // MD5, then throws to skip this ad.
        Bitmap bitmap = loader.load(adMediaUrl, DalsariaAdManager.getInstance().getApplicationContext(), new BitmapLoader.BitmapLoadCallback() {
            @Override
            public void onTimeout() {
                downloadResource(md5, adMediaUrl);
                throw new BllException("download image over time and skip ad!!!");
            }
        });

        if (bitmap == null) {
            throw new BllException("[ImageAdConverter]bitmap is null");
        }

        // Only the first image is held here; the presenter loads later images when their turn
        // comes.
        imageAdData.setBitmap2(bitmap);
        imageAdData.setWidth(bitmap.getWidth());
        imageAdData.setHeight(bitmap.getHeight());

        // Integer division drops the remainder: 10 seconds over 3 images gives an interval of 3.
        int interval = secondsOrDefault / adContents.size();
        imageAdData.setInterval(interval);

        String appIconUrl = adPlacement.getAppIcon();
        loadAdImage(imageAdData, appIconUrl);
        return imageAdData;
    }
}
