/*
 * Binds a VideoAdModel to a VideoAdView and drives the ad video through the view's AdVideoView.
 * bind looks for a cached file, keyed by the content's md5 for SPLASH ads and by its m3u8 URL
 * otherwise, and plays it at once. On a miss it records startTime and queues a download with
 * itself as the callback. When the download ends, apply runs on the main thread and plays the file
 * only if it arrived within five seconds; otherwise it reports an error to the bind listener. The
 * MediaPlayer callbacks clear the cover image once prepared, retry once from the m3u8 cache on
 * error, and finish the view on completion.
 */
package com.dalsaria.euthenia.ui.style.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.entry.binder.AdEntryCallback;
import com.dalsaria.euthenia.provider.bll.entry.binder.BaseAdBinder;
import com.dalsaria.euthenia.provider.bll.exception.BllException;
import com.dalsaria.euthenia.provider.advert.model.AdContent;
import com.dalsaria.euthenia.provider.advert.model.Advertisement;
import com.dalsaria.euthenia.provider.executor.ExecutorProvider;
import com.dalsaria.euthenia.provider.video.VideoCache;
import com.dalsaria.euthenia.ui.ad.AdVideoView;
import com.dalsaria.euthenia.util.function.PairMap;
import com.dalsaria.euthenia.util.log.Logger2;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class VideoAdEntry extends BaseAdBinder<VideoAdView, VideoAdModel> implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, PairMap<String, String> {

    public static final String TAG = "b";

    public VideoAdView adView;
    public AdVideoView videoView;
    public ImageView backgroundView;
    public VideoAdModel model;
    public AdContent adContent;
    /**
     * Stamped by playVideoPath when the cached file is missing; apply measures the download delay
     * from it.
     */
    public long startTime;
    public int adPosition;

    /**
     * errorRetried:播放出错后是否已用 m3u8 缓存重新播放
     */

    public boolean errorRetried;

    @Override
    public VideoAdView newAdView(Context context) {
        return new VideoAdView(context);
    }

    @Override
    public boolean bind(VideoAdView adView, VideoAdModel model) {
        // True only when playback started straight from a cached file; false means a download was
        // queued and apply continues the work later.
        boolean t = false;
        this.adView = adView;
        videoView = adView.getVideoView();
        adPosition = model.getAd().requireAdvertisement().getAdPosition();
        this.model = model;
        // Only the first content is used, and the list is assumed non-empty, as
        // VideoAdConverter.validateAd enforces.
        this.adContent = model.getAd().requireAdvertisement().getContents().get(0);
        this.adContent.setAdId(model.getAd().getAdId());
        if (adPosition == AdPosition.SPLASH.getId()) {
            String cachePath = VideoCache.getCachePath(adContent.getMd5());
            if (playVideoPath(cachePath)) {
                //开屏视频当前是播放播放本地视频
                t = true;
            } else {
                // Passing this registers apply as the download-finished callback.
                VideoCache.enqueue(true, adContent, this);
            }
        } else {
            String cachePath = VideoCache.getCachePath(adContent.getM3u8Url());
            if (playVideoPath(cachePath)) {
                t = true;
            } else {
                VideoCache.enqueue(true, adContent, this);
            }
        }
        backgroundView = adView.getBackgroundView();
        // The cover bitmap stays over the video until onPrepared clears it.
        Bitmap bitmap3 = model.getBitmap3();
        if (bitmap3 != null) {
            backgroundView.setImageBitmap(bitmap3);
        }
        Advertisement advertisement = null;
        Bitmap bitmap = model.getBitmap();
        // The model's other bitmap becomes the pause image only if it is usable and the app icon
        // switch is present and non-zero; the flag passed is true only for VIDEO_PAUSE.
        if (bitmap != null && !bitmap.isRecycled()) {
            Integer appIconSwitch = model.getAd().getAppIconSwitch();
            advertisement = model.getAd().requireAdvertisement();
            if (appIconSwitch != null && appIconSwitch != 0) {
                adView.setPauseBitmap(bitmap, advertisement.getAdPosition() == AdPosition.VIDEO_PAUSE.getId());
            }
        }
        // A missing value defaults to 0, so only an explicit 1 enables hiding the ad tag.
        int showAdOrDefault = model.getAd().getAdvertisement().getShowAdOrDefault(0);
        adView.setAdTagHideEnable(showAdOrDefault == 1);
        // advertisement is set only when the bitmap above was usable, so the splash tip visibility
        // changes only in that case.
        if (advertisement != null) {
            adView.setSplashAdTipVisible(advertisement.isClickable(false));
        }
        return t;
    }

    /**
     * Returns true only when the file exists and a video view is present; a missing file also
     * resets startTime.
     */
    private boolean playVideoPath(String cachePath) {
        File file = new File(cachePath);
        if (file.exists()) {
            if (videoView != null) {
                videoView.setVideoPath(cachePath);
                videoView.setOnErrorListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setOnPreparedListener(this);
                videoView.start();
                return true;
            } else {
                return false;
            }

        } else {
            startTime = System.currentTimeMillis();
            return false;
        }
    }

    @Override
    public void releaseView(VideoAdView view) {
        releaseVideo(view);
    }

    /**
     * 视频下载结束后回调, 在5秒内下载完成则开始播放
     */
    @Override
    public String apply(final String playUrl) {
        // All view work is posted to the main thread executor, and the method returns null at
        // once.
        ExecutorProvider.mainThread.execute(new Runnable() {
            @Override
            public void run() {
                // An empty path means the download failed.
                if (TextUtils.isEmpty(playUrl)) {
                    AdEntryCallback<VideoAdView, VideoAdModel> listener = getBindListener();
                    if (listener != null) {
                        listener.onError(new BllException("video download fail"));
                    }
                    return;
                }
                Logger2.debug(TAG, "***************" + (System.currentTimeMillis() - startTime));
                // A startTime of 0 means no miss was recorded. A download finishing 6000 ms after
                // the miss exceeds the 5000 ms limit, so it is reported as a timeout and not
                // played.
                if (startTime <= 0 || System.currentTimeMillis() - startTime > TimeUnit.SECONDS.toMillis(5)) {
                    //异常情况下调用回调并结束
                    AdEntryCallback<VideoAdView, VideoAdModel> listener = getBindListener();
                    if (listener != null) {
                        listener.onError(new BllException("download video time out"));
                    }
                    return;
                }
                if (playVideoPath(playUrl)) {
                    // Playback started, so the inherited bindView runs with the stored view and
                    // model.
                    bindView(adView, model);
                } else {
                    //异常情况下调用回调并结束
                    AdEntryCallback<VideoAdView, VideoAdModel> listener = getBindListener();
                    if (listener != null) {
                        listener.onError(new BllException("play video error"));
                    }
                }
            }
        });
        return null;
    }

    /**
     * Does nothing once released. Removing the listeners before the fields are nulled keeps later
     * player callbacks from touching the nulled views.
     */
    public void releaseVideo(VideoAdView view) {
        if (videoView != null) {
            videoView.setCompleted(true);
            videoView.setOnErrorListener(null);
            videoView.setOnPreparedListener(null);
            videoView.setOnCompletionListener(null);
            videoView = null;
            backgroundView = null;

            view.finish();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (bindListener != null) {
            Logger2.debug(TAG, "onCompletion video onCompleted....");
            bindListener.onMessage("video onCompleted.");
        }
        if (videoView != null) {
            videoView.setCompleted(true);
        }
        if (adView != null) {
            adView.finish();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int i, int i1) {
        // Only the first error triggers a retry: the failing player is released and the m3u8-keyed
        // cache path is played, and returning true marks the error handled. A second error, or an
        // exception during the retry, falls through to reporting.
        if (!errorRetried) {
            errorRetried = true;
            try {
                mp.release();
                videoView.setVideoPath(VideoCache.getCachePath(adContent.getM3u8Url()));
                videoView.start();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // For SPLASH ads the md5-keyed cached file is deleted, so the same file is not played from
        // cache next time.
        if (adPosition == AdPosition.SPLASH.getId()) VideoCache.deleteVideo(adContent.getMd5());
        if (bindListener != null) {
            bindListener.onError(new BllException("media player error=" + i + ",i1=" + i1));
        }
        DalsariaAdManager.getInstance().getDalsariaAdPresenter().reportError(adContent);
        // Returning false leaves MediaPlayer's default handling in place, which goes on to call
        // the completion listener.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            mp.start();
            // The cover is cleared 200 ms after start; the null check covers a releaseVideo that
            // ran in between.
            backgroundView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (backgroundView != null) {
                            //清空图片
                            backgroundView.setImageBitmap(null);
                        }
                    } catch (Exception e) {
                        Logger2.error(TAG, e);
                    }
                }
            }, 200);
        } catch (Throwable t) {
            // Any failure in start or in posting, including a null backgroundView, goes to the
            // bind listener.
            if (bindListener != null) {
                bindListener.onError(t);
            }
        }
    }

}
