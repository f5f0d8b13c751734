/*
 * Holds one instance of each repository implementation, all built from the same context, and hands
 * them out through getters. getInstance creates the shared instance lazily with double-checked
 * locking on the volatile field. It always passes the application context, so no activity context
 * is retained. Each getter returns the field built for its interface, so callers should use the
 * getters to find which field backs which repository.
 */
package app.core.store;

import android.content.Context;

import app.live.repository.AdRepository;
import app.live.repository.AuthRepository;
import app.live.repository.ChannelRepository;
import app.live.repository.EpgRepository;
import app.live.repository.FileDownloader;
import app.live.repository.LiveConfigRepository;
import app.live.repository.ShoppingRepository;
import app.epg.ads.AdPluginLoader;
import app.epg.ads.AuthManager;
import app.epg.ads.ChannelRepositoryImpl;
import app.epg.ads.LiveConfigRepositoryImpl;
import app.epg.ads.ShoppingRepositoryImpl;

/**
 * 组合式入口，统一持有各个存储服务。
 */
public class AppServices {
    /**
     * The field is volatile so that a thread seeing a non-null reference also sees the fully
     * constructed object in getInstance's unlocked first check.
     */
    public static volatile AppServices instance;

    public AdRepository primaryStore;

    public AuthRepository pageStore;
    public ChannelRepository discountStore;
    public LiveConfigRepository versionStore;
    public EpgRepository layerStore;
    public ShoppingRepository cpmAdStore;
    public FileDownloader saveInfoStore;

    public AppServices(Context context) {
        // The class name is fully qualified because this implementation shares its simple name
        // with the imported AdRepository interface; the same applies to EpgRepository below.
        primaryStore = new app.epg.ads.AdRepository(context);

        pageStore = new AuthManager(context);
        discountStore = new ChannelRepositoryImpl(context);
        versionStore = new LiveConfigRepositoryImpl(context);
        layerStore = new app.epg.ads.EpgRepository(context);
        cpmAdStore = new ShoppingRepositoryImpl(context);
        saveInfoStore = new AdPluginLoader(context);
    }

    public static AppServices getInstance(Context context) {
        if (instance == null) {
            synchronized (AppServices.class) {
                if (instance == null) {
                    // Only the first caller's context is used; contexts passed on later calls are
                    // ignored once instance is set.
                    instance = new AppServices(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public AdRepository sf() {
        return primaryStore;
    }

    public FileDownloader getSaveInfoStore() {
        return saveInfoStore;
    }

    public AuthRepository getAuthRepository() {
        return pageStore;
    }

    public ChannelRepository getChannelRepository() {
        return discountStore;
    }

    public LiveConfigRepository getLiveConfigRepository() {
        return versionStore;
    }

    public EpgRepository getEpgRepository() {
        return layerStore;
    }

    public ShoppingRepository getShoppingRepository() {
        return cpmAdStore;
    }
}
