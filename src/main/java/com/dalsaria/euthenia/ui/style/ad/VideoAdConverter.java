/*
 * Turns an ad placement into a VideoAdModel, or rejects it by throwing BllException when it cannot
 * be shown. buildRequest hands the placement to validateAd. validateAd checks that the
 * advertisement has contents and a positive display time, and that a VIDEO_PRE ad has a network
 * connection. It then attaches the first content's cover bitmap, taken from the BitmapLoader cache
 * or loaded through it, and calls the inherited loadAdImage with the app icon. release frees that
 * cover bitmap again through recycleBitmap3.
 */
package com.dalsaria.euthenia.ui.style.ad;

import android.graphics.Bitmap;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.ad.AdTask;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.exception.BllException;
import com.dalsaria.euthenia.provider.advert.model.AdContent;
import com.dalsaria.euthenia.provider.advert.model.AdPlacement;
import com.dalsaria.euthenia.provider.advert.model.Advertisement;
import com.dalsaria.euthenia.provider.executor.AdConfig;
import com.dalsaria.euthenia.util.IoUtils;
import com.dalsaria.euthenia.util.NetworkUtils;
import com.dalsaria.euthenia.util.image.loader.BitmapLoader;

import java.util.List;

public class VideoAdConverter extends AdTask<VideoAdModel, AdPlacement> {

    public VideoAdConverter(AdConfig config) {
        super(config);
    }

    @Override
    public VideoAdModel buildRequest(final AdPlacement adPlacement) {
        return validateAd(adPlacement);
    }

    /**
     * Clears the model's reference before recycling, so the model never hands out a bitmap that
     * has already been recycled.
     */
    public void recycleBitmap3(final VideoAdModel model) {
        Bitmap bitmap3 = model.getBitmap3();
        model.setBitmap3(null);
        IoUtils.recycle(bitmap3);
    }

    @Override
    public void release(final VideoAdModel model) {
        recycleBitmap3(model);
    }

    /**
     * 校验数据有效性
     */
    public VideoAdModel validateAd(final AdPlacement ad) {
        final VideoAdModel videoAdModel = new VideoAdModel(ad);

        final Advertisement adContent = ad.requireAdvertisement();

        List<AdContent> contents = adContent.getContents();
        // A null or empty list fails here, before the get(0) calls below could throw.
        if (contents == null || contents.isEmpty()) {
            throw new BllException("[VideoAdConverter]AdContentList is empty");
        }
        //广告展示时间必须大于0 , 动态获取

        final int second = adContent.getSecondsOrDefault(0);

        if (second <= 0) {
            throw new BllException("VideoAdConverter second can not less then 0");
        }

        if (adContent.getAdPosition() == AdPosition.VIDEO_PRE.getId() && !NetworkUtils.isConnected()) {
            //前贴广告只能在有网络的情况下播放
            throw new BllException("VideoPreAd need online to play , Internet is disconnect");
        }

        // The cache is keyed by the first content's cover URL; only on a miss is the image fetched
        // through loadBitmap.
        final Bitmap cachedBitmap = BitmapLoader.getInstance().getCachedBitmap(contents.get(0).getConverUrl());
        final AdContent content = contents.get(0);

        //添加 bitmap
        Bitmap bitmap3;
        if (cachedBitmap == null) {
            final String conver = content.getConverUrl();
            bitmap3 = BitmapLoader.getInstance().loadBitmap(conver, DalsariaAdManager.getInstance().getApplicationContext(), new BitmapLoader.BitmapLoadCallback() {
                @Override
                public void onTimeout() {
                    notifyDownloadFailure(content.getConverMd5(), conver);
                    // The failed download is reported through notifyDownloadFailure first, then
                    // the exception is thrown from inside the loader callback.
                    throw new BllException("download image over time and skip ad!!!");
                }
            });
        } else {
            bitmap3 = cachedBitmap;
        }
        videoAdModel.setBitmap3(bitmap3);

        // The app icon is loaded only after the cover bitmap is set on the model.
        loadAdImage(videoAdModel, ad.getAppIcon());
        return videoAdModel;
    }
}
