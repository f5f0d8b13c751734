/*
 * Fetches ad data from the server, stores it through table DAOs, and picks the ad to show for a
 * position. requestAds downloads placements and advertisements, rewrites their rows, and
 * prefetches images and splash videos. loadAds takes the stored placements, or for splash the
 * static list filled by preloadSplash, and sends their ids to a realtime endpoint that returns the
 * ad to show. The instance flag requesting lets only the first caller after each loadAds reset
 * send that request, and the static lastRequestTime drops realtime requests within 100 ms of the
 * previous one. reportAdShow turns a display or click into queued report and monitor records.
 */
package com.dalsaria.euthenia.provider.bll.ad.request;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.ad.base.BaseRequestManager;
import com.dalsaria.euthenia.provider.bll.monitor.ReportBatchSender;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.exception.BllException;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.pool.ResultCallback;
import com.dalsaria.euthenia.provider.db.dao.AdPositionDao;
import com.dalsaria.euthenia.provider.db.dao.EventDao;
import com.dalsaria.euthenia.provider.db.dao.ExpiryDao;
import com.dalsaria.euthenia.provider.db.dao.SimpleDao;
import com.dalsaria.euthenia.provider.db.dao.TaskDao;
import com.dalsaria.euthenia.provider.db.dao.ViewRecordDao;
import com.dalsaria.euthenia.provider.db.table.TableManager;
import com.dalsaria.euthenia.provider.dal.db.mapper.AdCursorMapper;
import com.dalsaria.euthenia.provider.advert.model.AdContent;
import com.dalsaria.euthenia.provider.advert.model.AdPlacement;
import com.dalsaria.euthenia.provider.advert.model.Advertisement;
import com.dalsaria.euthenia.provider.advert.model.AppIcon;
import com.dalsaria.euthenia.provider.advert.model.FreqControl;
import com.dalsaria.euthenia.provider.advert.model.MaterialType;
import com.dalsaria.euthenia.provider.advert.model.Monitor;
import com.dalsaria.euthenia.provider.advert.model.MonitorCache;
import com.dalsaria.euthenia.provider.advert.model.TransmitRequest;
import com.dalsaria.euthenia.provider.database.SdkPreferences;
import com.dalsaria.euthenia.provider.network.GoldUrls;
import com.dalsaria.euthenia.provider.ad.crypto.MacroReplacer;
import com.dalsaria.euthenia.provider.queue.AdLogQueue;
import com.dalsaria.euthenia.provider.queue.TriggeredAdQueue;
import com.dalsaria.euthenia.provider.queue.UntriggeredAdQueue;
import com.dalsaria.euthenia.provider.http.request.base.Callback;
import com.dalsaria.euthenia.provider.http.request.base.HttpClient;
import com.dalsaria.euthenia.provider.dal.net.http.response.AdListResponse;
import com.dalsaria.euthenia.provider.ad.response.DownloadTask;
import com.dalsaria.euthenia.provider.dal.net.http.response.RealtimeAdResponse;
import com.dalsaria.euthenia.provider.video.VideoCache;
import com.dalsaria.euthenia.util.CollectionUtils;
import com.dalsaria.euthenia.util.FileHasher;
import com.dalsaria.euthenia.util.function.PairMap;
import com.dalsaria.euthenia.util.image.download.ByteDownloader;
import com.dalsaria.euthenia.util.image.loader.BitmapLoader;
import com.dalsaria.euthenia.util.log.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdRequestManager extends BaseRequestManager implements AdLoader {

    public static final String TAG = "b";

    /**
     * Receives the splash preload result: the stored splash placements, or null when the query or
     * the preload thread fails.
     */
    public interface AdListCallback {
        void onAdsLoaded(List<AdPlacement> placements);
    }

    public HttpClient httpClient;
    /**
     * Set by the no-argument constructor; each DAO field holds the table named in its getter
     * there, not the one its field name suggests.
     */
    public AdPositionDao adDao;
    public ExpiryDao adConfigDao;
    public TaskDao adSourceDao;
    /**
     * Holds the frequency-control table; requestAds replaces one record per placement here.
     */
    public ViewRecordDao adFileDao;
    /**
     * Holds the ad-content table; it is also read to find a placement's material type and video
     * md5.
     */
    public EventDao adStatDao;
    public SimpleDao adSettingDao;
    /**
     * Reset to false at the start of each loadAds call and set to true by the first
     * requestValidatedAd; nothing else clears it, so later calls for the same load return at once.
     */
    public boolean requesting;

    /**
     * Static and shared by every instance: a realtime request issued within 100 ms of the previous
     * one is dropped without calling its callback.
     */
    public static long lastRequestTime;
    /**
     * Written only by the splash preload callback and cleared by clearCache; loadAds for SPLASH
     * reads it as is, including null.
     */
    public static List<AdPlacement> cachedAds;
    /**
     * Both are created per non-splash loadAds call; a later call overwrites them.
     */
    public TimerTask timerTask;
    public Timer timer;

    /**
     * Returns at once; the DB query runs on a new thread with its own AdRequestManager, and the
     * listener is called from the query's worker, not the caller's thread.
     */
    public static synchronized void preloadSplash(AdListCallback listener) {
        new Thread(new SplashPreloadTask(listener)).start();
    }

    /**
     * Every DAO comes from the TableManager singleton, so this constructor must be used for any
     * path that reads or writes stored ads.
     */
    public AdRequestManager() {
        httpClient = new HttpClient();
        adDao = TableManager.getInstance().getAdPlacementTable();
        adConfigDao = TableManager.getInstance().getAdvertisementTable();
        adFileDao = TableManager.getInstance().getFreqControlTable();
        adSourceDao = TableManager.getInstance().getAdMaterialTable();
        adStatDao = TableManager.getInstance().getAdContentTable();
        adSettingDao = TableManager.getInstance().getAppIconTable();
    }

    /**
     * Only the HTTP client is set; the DAO fields stay null.
     */
    public AdRequestManager(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    // 统一管理清理缓存
    public static void clearCache() {
        // After this, the next loadAds for SPLASH sends a realtime request with a null placement
        // list until preloadSplash runs again.
        cachedAds = null;
    }

    @Override
    public void requestAds(Integer adType) {
        boolean sqlPosition = SdkPreferences.isInternal();
        // Exit-screen ads are never fetched here; the method returns before building any request.
        boolean isAdLoad = adType == AdPosition.AD_EXIT.getId();  //退屏广告不请求
        if (isAdLoad) {
            return;
        }
        String url = GoldUrls.getMaterialsUrl();

        // The position id and the internal flag (1 or 0) are the only parameters; the response is
        // parsed into AdListResponse.
        httpClient.request(url, new AdListResponse())
                .setRetry(true)
                .setAsync(true)
                .addParam("adposition", adType)
                .addParam("sqlposition", sqlPosition ? 1 : 0)
                .build()
                .setCallback(new Callback<AdListResponse>() {
                    @Override
                    public void onSuccess(AdListResponse adListResponse) {
                        List<AdPlacement> placements = adListResponse.getPlacements();
                        List<Advertisement> advertisements = adListResponse.getAdvertisements();
                        String iconUrl = adListResponse.getIconUrl();
                        String iconMd5 = adListResponse.getIconMd5();

                        // The icon is built before the emptiness check, so an empty response
                        // discards it without storing or downloading it.
                        final AppIcon appIcon = new AppIcon();
                        appIcon.setIconUrl(iconUrl);
                        appIcon.setIconMd5(iconMd5);
                        appIcon.setPackageName(DalsariaAdManager.getInstance().getPackageName());

                        // Both lists must be non-empty; if either is empty nothing is written and
                        // existing rows stay as they were.
                        if (CollectionUtils.isEmpty(placements) || CollectionUtils.isEmpty(advertisements)) {
                            return;
                        }
                        // All DB writes and downloads run inside this Runnable, handed to the
                        // inherited execute, rather than directly in onSuccess.
                        execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Deleting before inserting replaces any stored rows for the
                                    // same placements instead of adding duplicates.
                                    adDao.deleteList(placements);
                                    adDao.insertList(placements);
                                    adConfigDao.deleteList(advertisements);
                                    adConfigDao.insertList(advertisements);
                                    adSettingDao.replaceEntity(appIcon);
                                    // A null icon md5 makes cacheResource throw; the catch below
                                    // logs it and the remaining placements and contents are not
                                    // processed.
                                    cacheResource(appIcon.getIconMd5(), appIcon.getIconUrl());
                                    for (AdPlacement placement : placements) {
                                        FreqControl freqControl = placement.getFreqControl();
                                        List<Monitor> monitors = placement.getMonitors();
                                        // Each placement has its frequency record replaced, then
                                        // its monitor rows cleared by placement id before the new
                                        // monitors are inserted.
                                        adFileDao.replaceEntity(freqControl);
                                        adSourceDao.removeById(placement.getPlacementId());
                                        adSourceDao.insertList(monitors);
                                    }
                                    for (Advertisement advertisement : advertisements) {
                                        List<AdContent> contents = advertisement.getContents();

                                        adStatDao.deleteOlderThan(advertisement.getAdId());  //清除广告对应的所有素材
                                        adStatDao.deleteList(contents);
                                        adStatDao.insertList(contents);

                                        for (AdContent content : advertisement.getContents()) {
                                            String adMediaUrl = content.getAdMediaUrl();
                                            // Image ads cache the media itself; any other type
                                            // caches its cover image, and splash-position ones
                                            // also queue the video download when the cached file
                                            // is missing or zero bytes long.
                                            if (MaterialType.isImage(advertisement.getAdType())) {
                                                cacheResource(content.getMd5(), adMediaUrl);
                                            } else {
                                                cacheResource(content.getConverMd5(), content.getConverUrl());
                                                if (advertisement.getAdPosition() == AdPosition.SPLASH.getId()) {
                                                    File videoFile = new File(VideoCache.getCachePath(content.getMd5()));
                                                    if (!videoFile.exists() || videoFile.length() == 0) {
                                                        VideoCache.enqueue(true, content);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (Throwable throwable) {
                                    // Rows written before the failure remain; there is no
                                    // rollback.
                                    Logger2.error(TAG, throwable);
                                }
                            }
                        });
                    }

                    // Network failures are ignored, so the stored ads stay unchanged.
                    @Override
                    public void onFailure(int code, String message, Throwable throwable) {

                    }
                }).execute();
    }

    /**
     * Skips the download when BitmapLoader already has the url; otherwise the bytes go to the disk
     * cache only when their computed MD5 equals md5, so a download that does not match the
     * expected MD5 is dropped.
     */
    private void cacheResource(String md5, String url) {
        if (BitmapLoader.getInstance().get(url) == null) {
            byte[] image = new ByteDownloader().download(url, null);
            //no image or error
            if (image != null && image.length > 0) {
                //check local md5
                String localMd5 = FileHasher.getInstance().computeMd5(image);
                //equal, so we store it to disk
                if (md5.equals(localMd5)) {
                    BitmapLoader.getInstance().getDiskCache().put(url, image);
                }
            }
        }
    }

    /**
     * Loads an ad for the position. Splash uses the preloaded list; other positions
     * query the local cache first and fall back to the realtime request after one second.
     */
    @Override
    public void loadAds(AdPosition adPosition, ResultCallback<AdPlacement> resultCallback) {
        // Clearing the flag lets exactly one of the competing requestValidatedAd calls below go
        // through for this load.
        requesting = false;
        if (adPosition == AdPosition.SPLASH) {
            // Splash never touches the DB or the timer here; it relies on preloadSplash having
            // filled cachedAds.
            requestValidatedAd(adPosition, cachedAds, resultCallback);
        } else {
            final AdPosition positionRef = adPosition;
            final ResultCallback<AdPlacement> callbackRef = resultCallback;

            // The DB query and the one-second timer race; whichever reaches requestValidatedAd
            // first sends the realtime request. For example, if the query answers after 300 ms it
            // sends the request, and when the timer fires at 1000 ms requestValidatedAd returns at
            // once because requesting is already true. This path does not cancel the timer.
            queryCachedAds(adPosition, new ResultCallback<List<AdPlacement>>() {
                @Override
                public void onNext(List<AdPlacement> placements) {
                    requestValidatedAd(positionRef, placements, callbackRef);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // If the query fails after it already delivered a result, this call does
                    // nothing because requesting is already true.
                    requestValidatedAd(positionRef, null, callbackRef);
                }
            });

            // if not receive in 1s, force to request.
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        requestValidatedAd(adPosition, null, resultCallback);
                        // Cancelling the Timer ends its background thread once the single run is
                        // done; the fields are then nulled.
                        if (timer != null) {
                            timer.cancel();
                        }
                        if (timerTask != null) {
                            timerTask.cancel();
                        }
                        timerTask = null;
                        timer = null;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            };

            timer = new Timer();
            timer.schedule(timerTask, (long) 1000);
        }
    }

    /**
     * synchronized makes the check-and-set of requesting atomic between the DB worker thread and
     * the Timer thread, which can both arrive here for one load.
     */
    private synchronized void requestValidatedAd(AdPosition adPosition, List<AdPlacement> adPlacements, final ResultCallback<AdPlacement> callback) {
        if (requesting) {
            return;
        }
        requesting = true;
        final ResultCallback<AdPlacement> callbackRef = callback;
        final AdPosition positionRef = adPosition;
        requestRealtimeAds(adPosition, adPlacements, new ResultCallback<AdPlacement>() {
            @Override
            public void onNext(AdPlacement placement) {
                Logger2.info(TAG, "---Request validate available ad placements SUCCEED---> validatedAvailableAdPlacement: " + placement);
                // A validated placement goes straight to the loadAds caller; nothing is stored.
                callbackRef.onResult(placement);
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logger2.warn(TAG, "---Request validate available ad placements FAILED, ignore validated and call requestAdvertisementAndStorage. ---> throwable: " + throwable);
                // On failure a full requestAds for the same position is started to refresh local
                // storage, and the error is still passed to the caller.
                requestAds(positionRef.getId());
                callbackRef.onError(throwable);
            }
        });
    }

    /**
     * Runs on the executor. It keeps, in order, the placements whose advertisement has adFrom 0,
     * after first dropping splash placements whose video is not on disk. If none survive, the
     * unfiltered list is delivered instead. Example: with 3 placements of which one has adFrom 0,
     * the caller gets that one; with none at adFrom 0 it gets all 3, and it gets null if
     * findByPosition returned null.
     */
    private void queryCachedAds(final AdPosition adPosition, final ResultCallback<List<AdPlacement>> callback) {
        execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<AdPlacement> adPlacements;
                    adPlacements = adDao.findByPosition(adPosition);
                    List<AdPlacement> placements = new ArrayList<>();
                    if (adPlacements != null) {
                        if (adPosition == AdPosition.SPLASH) {
                            adPlacements.removeAll(filterUncachedVideos(adPlacements));
                        }
                        for (AdPlacement adPlacement : adPlacements) {
                            Advertisement advertisement = adConfigDao.queryFirst(null,
                                    "adid = ?", new String[]{String.valueOf(adPlacement.getAdId())}, null);
                            if (advertisement != null && advertisement.getAdFrom() != null && advertisement.getAdFrom() == 0) {
                                placements.add(adPlacement);
                            }
                        }
                    }

                    callback.onResult(placements.size() > 0 ? placements : adPlacements);

                    // After the result is delivered, advertisements whose close date has passed
                    // get their related records updated before those advertisements are deleted.
                    List<Advertisement> advertisements = adConfigDao.queryList(null, "close_date < " + System.currentTimeMillis(), null, null);
                    for (Advertisement advertisement : advertisements) {
                        //清除缓存记录
                        adSourceDao.markViewed(advertisement.getAdId());
                        adFileDao.updateById(advertisement.getAdId());
                    }
                    adConfigDao.deleteList(advertisements);
                } catch (Throwable e) {
                    Logger2.error(TAG, e);
                    // An exception during the cleanup after onResult also reaches this call, so
                    // the callback can receive a result followed by an error.
                    callback.onError(e);
                }
            }

            // Only placements whose first content row is a video and whose cached file is missing
            // or zero bytes long are returned; placements with no content row or with another
            // material type are kept.
            private List<AdPlacement> filterUncachedVideos(List<AdPlacement> cachedAds) {
                List<AdPlacement> uncached = new ArrayList<>();

                for (AdPlacement placement : cachedAds) {
                    AdContent cursor = adStatDao.queryFirst(null, "adid = ?", new String[]{String.valueOf(placement.getAdId())}, null);
                    if (cursor != null && cursor.getAdType() == MaterialType.VIDEO.getCode()) {
                        File video = new File(VideoCache.getCachePath(cursor.getMd5()));
                        if (video.exists() && video.length() != 0) {
                            continue;
                        }
                        uncached.add(placement);
                    }
                }

                return uncached;
            }
        });
    }

    /**
     * Throttled by the static lastRequestTime: a call within 100 ms of the last one returns
     * without a request and without calling the callback.
     */
    private void requestRealtimeAds(final AdPosition adPosition, final List<AdPlacement> placements, final ResultCallback<AdPlacement> callback) {
        if (System.currentTimeMillis() - lastRequestTime <= 100) {
            return;
        }
        httpClient.request(GoldUrls.liveRevealUrl(), new RealtimeAdResponse())
                .setRetry(adPosition.getId() != AdPosition.SPLASH.getId() && adPosition.getId() != AdPosition.AD_EXIT.getId())
                .setAsync(true)
                .setRetry(false)
                .setConnectTimeout(2000)
                .setReadTimeout(2000)
                .addParam("adids", CollectionUtils.join(",", placements, new PairMap<AdPlacement, Long>() {
                    @Override
                    public Long apply(AdPlacement in) {
                        return in.getAdId();
                    }
                }))
                .addParam("adposition", adPosition.getId())
                .addParam("sqlposition", SdkPreferences.isInternal() ? 1 : 0)
                .build().setCallback(new Callback<RealtimeAdResponse>() {
            @Override
            public void onSuccess(RealtimeAdResponse realtimeAdResponse) {
                // A success with an ad yields that ad; a success without an ad, or a non-success
                // code, yields a BllException; a transport failure passes its throwable on.
                if (realtimeAdResponse.isSuccess()) {
                    AdPlacement availableAd = realtimeAdResponse.getAd();
                    if (availableAd != null) {
                        callback.onResult(availableAd);
                    } else {
                        callback.onError(new BllException("real time interface does not return ads!"));
                    }
                } else {
                    callback.onError(new BllException("real time interface return code = " + realtimeAdResponse.getCode()));
                }
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                callback.onError(throwable);
            }
        }).execute();
        // The stamp is taken right after the asynchronous request is issued, not when it answers.
        lastRequestTime = System.currentTimeMillis();
    }

    @Override
    public void reportAdShow(final AdModel adModel, boolean type) {
        try {
            AdPlacement adPlacement = adModel.getAd();
            Advertisement adContent = adPlacement.requireAdvertisement();
            if (adContent != null && adContent.getAdType() == MaterialType.APP.getCode()) {
                return;
            }

            Long placementId = adPlacement.getPlacementId();
            final String packageName = DalsariaAdManager.getInstance().getPackageName();

            //filling TransmitRequest with above variables
            final TransmitRequest request = new TransmitRequest();
            request.setDisplayTime(System.currentTimeMillis());
            // adModel, its display and the placement must be non-null; any NullPointerException is
            // caught below and nothing is reported.
            request.setDuration(adModel.getDisplay().getDuration());
            request.setPackageName(packageName);
            request.setAdKey(adPlacement.getAdKey());
            request.setAdSign(adPlacement.getAdSign());
            request.setIsTriggered(type ? 1 : 0);
            request.setAdId(adPlacement.getAdId());

            // The advertisement fields and the frequency limits are filled in only when the
            // placement has an advertisement.
            if (adContent != null) {
                request.setAdPosition(adContent.getAdPosition());
                request.setResultUrl(adContent.getUrl());
                request.setCloseDate(adContent.getCloseDate());
                request.setAdFrom(adContent.getAdFrom());
                request.setTotalFreq(adPlacement.getFreqControl().getTotalFreq());
                request.setDailyFreq(adPlacement.getFreqControl().getDailyFreq());
                request.setFreqType(adPlacement.getFreqControl().getFreqScope());
            }

            //upload event immediately
            if (!type) {
                ReportBatchSender reportBatchSender = new ReportBatchSender();
                reportBatchSender.setListener(new ReportBatchSender.ReportListener() {
                    @Override
                    public void onSucceed() {
                    }

                    @Override
                    public void onFailed() {
                        UntriggeredAdQueue.getInstance().insert(request);
                    }
                });
                List<TransmitRequest> reportRequests = new ArrayList<>();
                reportRequests.add(request);
                reportBatchSender.onItems(reportRequests);
            } else {
                TriggeredAdQueue.getInstance().insert(request);
            }

            // Each monitor produces one log record holding its click or view URL, depending on
            // type, after macros are replaced using that record's own uuid.
            List<Monitor> monitors = adPlacement.getMonitors();
            int index = 0;
            if (monitors != null) {
                while (monitors.size() > index) {
                    final Monitor monitor = monitors.get(index);  //上报监测地址
                    MonitorCache log = new MonitorCache();
                    log.setPlacementId(placementId);
                    log.setPackageName(packageName);
                    if (type) {
                        log.setMonitor(MacroReplacer.replaceMacros(monitor.getClickUrl(), log.getUuid(), monitor.getType()));
                    } else {
                        log.setMonitor(MacroReplacer.replaceMacros(monitor.getViewUrl(), log.getUuid(), monitor.getType()));
                    }
                    AdLogQueue.getInstance().insert(log);
                    index++;
                }
            }

        } catch (Throwable throwable) {
            Logger2.error(TAG, throwable);
        }
    }

    @Override
    public void requestDistributeInfo(String distributeId, String isDBApp, String appVcode, String appVname,
                                      String appChannel, String appPackage, Callback<DownloadTask> callback) {
        String url = GoldUrls.reportAppResultUrl();
        // Unlike the other requests, the caller's callback is attached before build; the device
        // uuid from AdCursorMapper is added to the caller's parameters.
        httpClient.request(url, new DownloadTask())
                .setRetry(true)
                .setAsync(true)
                .addParam("distributeid", distributeId)
                .addParam("appdistribute", isDBApp)
                .addParam("appvcode", appVcode)
                .addParam("appvname", appVname)
                .addParam("appchannel", appChannel)
                .addParam("uuid", AdCursorMapper.getUuid())
                .addParam("apppackage", appPackage)
                .setCallback(callback)
                .build().execute();
    }

    /**
     * Uses a fresh AdRequestManager so the DAOs are loaded. If starting the query throws, the
     * listener gets null right away; otherwise it is answered from SplashPreloadCallback.
     */
    private static class SplashPreloadTask implements Runnable {
        private final AdListCallback listener;

        SplashPreloadTask(AdListCallback listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                AdRequestManager adRequestManager = new AdRequestManager();
                adRequestManager.queryCachedAds(AdPosition.SPLASH, new SplashPreloadCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onAdsLoaded(null);
                }
            }
        }
    }

    /**
     * Holds the task only to reach its listener; the result goes to the static cachedAds shared
     * with every instance.
     */
    private static class SplashPreloadCallback extends ResultCallback<List<AdPlacement>> {
        private final SplashPreloadTask task;

        SplashPreloadCallback(SplashPreloadTask task) {
            this.task = task;
        }

        @Override
        public void onNext(List<AdPlacement> placements) {
            // The cache is set before the listener runs, so a loadAds for SPLASH made from inside
            // the listener already sees this list.
            cachedAds = placements;
            AdListCallback listener = task.listener;
            if (listener != null) {
                listener.onAdsLoaded(cachedAds);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            // Because queryCachedAds can report an error after a result, this can clear a list
            // that onNext has just stored.
            cachedAds = null;
            AdListCallback listener = task.listener;
            if (listener != null) {
                listener.onAdsLoaded(null);
            }
        }
    }
}
