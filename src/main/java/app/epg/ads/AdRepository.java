/*
 * Holds ad configuration fetched from a server and resolves per-epg ad entries and their files.
 * getType serves the memoised AdTypeResult, or through AdTypeSubscribe registers the subscriber's
 * emitter and starts at most one POST at a time on the io scheduler. AdTypeResultConsumer stores
 * the result, delivers it to every registered emitter and clears the in-flight flag, while
 * ErrorLogConsumer only logs and clears it. findAdDatas looks up an epg's entry in an index built
 * once from the first result passed in, and downloadAd tries a stored file before downloading.
 */
package app.epg.ads;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.core.store.cache.LiveCache;
import app.logs.AppInfo;

import com.teldefen.newlive.model.ad.AdTypeBody;
import com.teldefen.newlive.model.ad.AdTypeResult;
import com.torletro.utils.device.DeviceUtils;
import com.torletro.utils.rx.ObservableEmitters;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdRepository implements app.live.repository.AdRepository {
    public final Context mContext;
    /**
     * Set once a request succeeds, after which getType returns it directly without another
     * request; volatile so a value written on the io thread is seen by callers on other threads.
     */
    public volatile AdTypeResult adResult;
    /**
     * True while a request is in flight; claimed in requestAdType and reset by
     * AdTypeResultConsumer or ErrorLogConsumer.
     */
    public volatile AtomicBoolean requesting = new AtomicBoolean();
    /**
     * Emitters of subscribers waiting on the shared request; the result consumer pushes the result
     * and completion to them.
     */
    public ObservableEmitters<AdTypeResult> emitters = new ObservableEmitters<>();
    /**
     * Subscription of the latest request, disposed before a new one is started.
     */
    public Disposable requestDisposable;
    /**
     * Index from epg id to ad entry, built lazily from the first AdTypeResult given to indexAdData
     * and not rebuilt for later results.
     */
    public Map<String, AdTypeResult.DataBean.AdsBean.SourceBean.DatasBean> adDataByEpgId;

    public final LiveCache diskCache;

    /**
     * Builds the body sent with each ad-type request from the app channel, device model, Ethernet
     * MAC, province and serial number. AppInfo.getSecure() must return an integer string, or
     * Integer.parseInt throws NumberFormatException; inside requestAdType's map step that error
     * reaches ErrorLogConsumer.
     */
    public final AdTypeBody buildAdTypeBody() {
        return new AdTypeBody()
                .setApkChannel(AppInfo.getChannel(mContext))
                .setAppName("zhibo")
                .setCity("")
                .setCountry("\u4e2d\u56fd")
                .setCustomer(Build.MODEL)
                .setDeviceId("mac!" + DeviceUtils.getEthMac())
                .setDeviceType(Integer.parseInt(AppInfo.getSecure()))
                .setIsp("")
                .setMac(DeviceUtils.getEthMac())
                .setPackageName("com.teldefen.Wihome_videoplayer3")
                .setProductId(Build.MODEL)
                .setRegion(AppInfo.getProvince())
                .setSdkVersion("1.0.0")
                .setSnInfo(AppInfo.getSn(mContext))
                .setVersion(101);
    }

    public AdRepository(Context context) {
        // Keeps the application context, so the repository does not hold on to the caller's
        // context.
        this.mContext = context.getApplicationContext();
        this.diskCache = LiveCache.getInstance(context);
        requesting.set(false);
    }

    /**
     * Accepts null and leaves an already disposed subscription alone.
     */
    public final void dispose(Disposable requestDisposable) {
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    @Override
    public Observable<AdTypeResult> getType(String url) {
        // Once a result is stored, every later call is served from memory; before that, each
        // subscription joins the shared request through AdTypeSubscribe.
        if (adResult != null) {
            return Observable.just(adResult);
        } else {
            return Observable.create(new AdTypeSubscribe(this, url));
        }
    }

    /**
     * One key serves both the downloaded file and the preference holding its resource id; for
     * example, epg id "42" gives "discount_42".
     */
    public final String discountKey(String epgId) {
        return "discount_" + epgId;
    }

    public final void requestAdType(String url) {
        // only one request at a time
        if (this.requesting.getAndSet(true)) {
            return;
        }

        // getAndSet above makes check and claim one atomic step, so a second caller returns early
        // and relies on its already registered emitter. The previous subscription is dropped
        // before the reference is replaced; the map step runs on the io scheduler, and both
        // handlers reset requesting so a later call can retry.
        dispose(requestDisposable);
        requestDisposable = Observable.just(url)
                .observeOn(Schedulers.io())
                .map(new AdTypeRequestFunction(this))
                .subscribe(new AdTypeResultConsumer(this), new ErrorLogConsumer(this));
    }

    /**
     * Stores the download of adData.getData() under the same discount key that getCachedAdFile
     * reads back.
     */
    public final File downloadAdFile(AdTypeResult.DataBean.AdsBean.SourceBean.DatasBean adData) {
        String cacheKey = discountKey(adData.getEpgId());
        return diskCache.downloadToInternal(cacheKey, adData.getData());
    }

    public final AdTypeResult.DataBean.AdsBean.SourceBean.DatasBean indexAdData(AdTypeResult adTypeResult, String
            epgId) {
        AdTypeResult.DataBean.AdsBean.SourceBean.DatasBean adData;
        // Double-checked lazy initialisation under a class-level lock, so concurrent callers build
        // the index only once.
        if (adDataByEpgId == null) {
            synchronized (AuthManager.class) {
                if (adDataByEpgId == null) {
                    adDataByEpgId = new HashMap<>();
                    // index the data of the first ad space "1015" by epg id
                    Iterator<AdTypeResult.DataBean.AdsBean> iterator = adTypeResult.getData().getAds().iterator();
                    while (iterator.hasNext()) {
                        AdTypeResult.DataBean.AdsBean ad = iterator.next();
                        if (ad.getSpaceId().equals("1015")) {
                            for (AdTypeResult.DataBean.AdsBean.SourceBean.DatasBean
                                    data : ad.getSource()
                                    .getDatas()) {
                                adDataByEpgId.put(data.getEpgId(), data);
                            }
                            // Only the first matching ad space is indexed; if an epg id repeats
                            // within it, the later entry replaces the earlier one.
                            break;
                        }
                    }
                }
            }
        }
        adData = adDataByEpgId.get(epgId);

        // A miss yields a fresh empty bean, so callers of findAdDatas never receive null.
        if (adData == null) {
            adData = new AdTypeResult.DataBean.AdsBean.SourceBean.DatasBean();
        }
        return adData;
    }

    public final File getCachedAdFile(AdTypeResult.DataBean.AdsBean.SourceBean.DatasBean adData) {
        // Returns the stored file only when the resource id saved by AdFileCacheSubscribe equals
        // adData's; otherwise null tells downloadAd to download.
        String discountKey = discountKey(adData.getEpgId());
        // the stored file is only valid for the resource it was saved for
        if (!diskCache.getDiscountPrefs().getString(discountKey, "").equals(adData.getResourceId())) {
            return null;
        }
        return diskCache.getInternalCacheFile(discountKey);
    }

    @Override
    public Observable<AdTypeResult.DataBean.AdsBean.SourceBean.DatasBean> findAdDatas(AdTypeResult adTypeResult, String epgId) {
        return Observable.create(new AdDataSubscribe(this, adTypeResult, epgId));
    }

    @Override
    public Observable<File> downloadAd(AdTypeResult.DataBean.AdsBean.SourceBean.DatasBean adData) {
        // no ad for this epg: hand out a placeholder file
        if (TextUtils.isEmpty(adData.getEpgId())) {
            return Observable.just(new File("/n/u/l/l"));
        }

        Observable<File> getAdFileObs = Observable.create(new AdFileSubscribe(this, adData));
        Observable<File> downloadAdObs = Observable.create(new AdFileCacheSubscribe(this, adData));
        // concat subscribes to the download source only after the stored-file source completes
        // empty, and firstElement keeps the first file and ends the chain, so a stored file skips
        // the download.
        return Observable.concat(getAdFileObs, downloadAdObs).firstElement().toObservable();
    }

    /**
     * These static helpers give the subscribe, function and consumer classes of this package
     * access to repository state and methods.
     */
    public static ObservableEmitters getEmitters(AdRepository repository) {
        return repository.emitters;
    }

    public static AtomicBoolean getRequesting(AdRepository repository) {
        return repository.requesting;
    }

    public static AdTypeBody getAdTypeBody(AdRepository repository) {
        return repository.buildAdTypeBody();
    }

    public static AdTypeResult getAdResult(AdRepository repository) {
        return repository.adResult;
    }

    public static LiveCache getDiskCache(AdRepository repository) {
        return repository.diskCache;
    }

    public static void triggerRequest(AdRepository repository, String url) {
        repository.requestAdType(url);
    }

    /**
     * Returns its argument so it can be used inline.
     */
    public static AdTypeResult setAdResult(AdRepository repository, AdTypeResult result) {
        repository.adResult = result;
        return result;
    }

    public static File getAdFile(AdRepository repository, AdTypeResult.DataBean.AdsBean.SourceBean.DatasBean adData) {
        return repository.downloadAdFile(adData);
    }

    public static String getDiscountKey(AdRepository repository, String epgId) {
        return repository.discountKey(epgId);
    }

    public static File getCachedAdFileFor(AdRepository repository, AdTypeResult.DataBean.AdsBean.SourceBean
            .DatasBean adData) {
        return repository.getCachedAdFile(adData);
    }

    public static AdTypeResult.DataBean.AdsBean.SourceBean.DatasBean findAdData(AdRepository repository,
                                                                                AdTypeResult adResult,
                                                                                String epgId) {
        return repository.indexAdData(adResult, epgId);
    }
}
