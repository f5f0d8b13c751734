/*
 * Application subclass that, when the process starts, stores itself in a static field and runs
 * startup steps in a fixed order: analytics and crash handling, the Fresco image pipeline, HTTP
 * and logging, then the live and ad SDKs. Last, it starts the plugin helper and logs how long
 * onCreate took. The shared OkHttpClient and the two executors are static, so they are built at
 * class load, before onCreate runs. get() returns the stored instance and is null until onCreate
 * has run.
 */
package com.teldefen.newlive;

import androidx.multidex.MultiDexApplication;

import app.core.ComputationExecutor;
import app.core.CrashHandler;
import app.core.ErrorReporter;
import app.core.ExecutorProvider;
import app.core.IoExecutor;
import app.core.StartupChecker;
import app.core.store.AppServices;
import app.core.store.cache.CacheSyncer;
import app.logs.AppInfo;
import app.logs.PluginHelperManager;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.standard.live.DalsaRiaLive;
import com.tendcloud.tenddata.TCAgent;
import com.torletro.utils.http.HttpUtils;
import com.torletro.utils.http.HttpsParams;
import com.torletro.utils.log.Log;
import com.torletro.utils.serialize.SerializableUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class App extends MultiDexApplication {

  /**
   * Set in onCreate; it stays null before that, so static callers must not run earlier.
   */
  public static App instance;

  /**
   * One client for the whole app, with 10-second connect and read timeouts and the TLS socket
   * factory and trust manager from HttpsParams; it is handed to HttpUtils in
   * initNetworkAndLogging.
   */
  public static final OkHttpClient httpClient = new OkHttpClient.Builder()
    .connectTimeout(10, TimeUnit.SECONDS)
    .readTimeout(10, TimeUnit.SECONDS)
    .sslSocketFactory(HttpsParams.getDefFactory(), HttpsParams.getDefTrustManager())
    .build();

  /**
   * Shared executors built at class load; they are public and non-final, so other code can replace
   * them.
   */
  public static Executor taskExecutor = new IoExecutor();
  public static Executor backgroundExecutor = new ComputationExecutor();

  public static App get() {
    return instance;
  }

  @Override public void onCreate() {
    // Taken before super.onCreate, so the cost logged at the end covers the whole method.
    long start = System.currentTimeMillis();
    super.onCreate();
    // Assigned before any init step, so code that those steps run can already reach the app
    // through App.get().
    instance = this;

    // Analytics runs first because it installs the default crash handler, which then covers
    // exceptions thrown in the later steps on this thread.
    initAnalytics();
    initSdkConfig();
    initNetworkAndLogging();
    initLiveAndAds();

    // Started only after every SDK above has been initialized.
    PluginHelperManager.getInstance().start();
    Log.i("App onCreate cost " + (System.currentTimeMillis() - start) + " ms");
  }

  @Override public void onLowMemory() {
    super.onLowMemory();
    // Drops Fresco's in-memory image caches; this relies on Fresco having been initialized in
    // onCreate.
    Fresco.getImagePipeline().clearMemoryCaches();
  }

  /**
   * Returns the AppServices instance fetched with this application as its context.
   */
  public AppServices getLiveManager() {
    return AppServices.getInstance(this);
  }

  public final void initLiveAndAds() {
    DalsaRiaLive.getInstance().init(this, "YOUR_DALSARIA_LIVE_APP_ID", "YOUR_DALSARIA_LIVE_APP_SECRET");
    // picks the ad keys for this build's application id
    int variant;
    // Compares the hash of the build's application id with a fixed value; when they match, variant
    // becomes 1 and the first ad key set is used.
    if (BuildConfig.APPLICATION_ID.hashCode() != -1976885105) {
      variant = -1;
    } else {
      variant = 1;
    }
    if (variant != 0) {
      if (variant == 1) {
        DalsariaAdManager.init(this, "YOUR_DALSARIA_AD_APP_KEY", "YOUR_DALSARIA_AD_APP_SECRET", "zndx");
      }
    } else {
      DalsariaAdManager.init(this, "YOUR_DALSARIA_AD_APP_KEY_ALT", "YOUR_DALSARIA_AD_APP_SECRET_ALT", "zndx");
    }
  }

  public final void initSdkConfig() {
    // Builder gets the app-specific executor provider before the config is built and passed to
    // Fresco.
    ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(this);
    builder.setExecutorSupplier(new ExecutorProvider(this));
    Fresco.initialize(this, builder.build());
  }

  public final void initAnalytics() {
    TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", AppInfo.getChannel(this));
    // Turns off TalkingData's own logging and its uncaught-exception reporting; crashes are left
    // to the default handler installed next.
    TCAgent.LOG_ON = false;
    TCAgent.setReportUncaughtExceptions(false);
    // Replaces the process-wide default handler, including any that was set before this point.
    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
  }

  public final void initNetworkAndLogging() {
    // HttpUtils uses the shared client above and the Gson instance from SerializableUtils for
    // request and response bodies.
    HttpUtils.init(httpClient, SerializableUtils.getGson());
    Log.init("NEW_LIVE", new StartupChecker(this));

    CacheSyncer.start();
    // Errors that RxJava cannot deliver to a subscriber are passed to ErrorReporter instead of
    // RxJava's default handling.
    RxJavaPlugins.setErrorHandler(new ErrorReporter(this));
  }
}
