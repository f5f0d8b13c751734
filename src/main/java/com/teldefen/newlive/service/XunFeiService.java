/*
 * Voice control service that, on creation, goes to the foreground on Android O and later, starts a
 * background channel-list load and registers its listeners with VoiceControlService. init is
 * skipped while initialized is true; otherwise it disposes any earlier load and subscribes a new
 * one, whose result or error goes to consumer classes built with this service. The static
 * accessors let those collaborator classes read and write the service's flags, settings, pending
 * keys and dispatch subscription.
 */
package com.teldefen.newlive.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import app.voice.service.VoiceControlService;

import xunfei.channel.ChannelCommandListener;
import xunfei.channel.ChannelListConsumer;
import xunfei.channel.ChannelUpdateErrorConsumer;
import xunfei.channel.LiveInfoFetcher;
import xunfei.channel.ServiceCommandListener;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class XunFeiService extends VoiceControlService {
    public static final String TAG = XunFeiService.class.getSimpleName();


    /**
     * Subscription for the current channel-list load; it is replaced by each init call that gets
     * past the initialized check and disposed in onDestroy.
     */
    public Disposable initDisposable;
    /**
     * Reached by other classes through getDispatchDisposable and setDispatchDisposable.
     */
    public Disposable dispatchDisposable;

    public Map<String, String> settings = new HashMap<>();

    public Set<String> pendingKeys = new HashSet<>();

    /**
     * While true, init and reinitialize do nothing; other classes change it through
     * setInitialized.
     */
    public boolean initialized;
    public boolean running;

    /**
     * Both listeners receive this service and are registered in onCreate.
     */
    public VoiceControlService.CommandListener networkListener = new ChannelCommandListener(this);
    public VoiceControlService.CallbackListener callbackListener = new ServiceCommandListener(this);

    public XunFeiService() {
    }

    /**
     * The static accessors take the service explicitly so other classes can reach its fields; each
     * setter returns the value it stored.
     */
    public static Disposable getDispatchDisposable(XunFeiService service) {
        return service.dispatchDisposable;
    }

    public static void disposeOf(XunFeiService service, Disposable disposable) {
        service.dispose(disposable);
    }

    public static Set getPendingKeys(XunFeiService service) {
        return service.pendingKeys;
    }

    public static boolean isRunning(XunFeiService service) {
        return service.running;
    }

    public static Map getSettings(XunFeiService service) {
        return service.settings;
    }

    public static String getTag() {
        return TAG;
    }

    public static Disposable setDispatchDisposable(XunFeiService service, Disposable disposable) {
        service.dispatchDisposable = disposable;
        return disposable;
    }

    public static boolean isInitialized(XunFeiService service) {
        return service.initialized;
    }

    public static boolean setInitialized(XunFeiService service, boolean initialized) {
        service.initialized = initialized;
        return initialized;
    }

    public static boolean setRunning(XunFeiService service, boolean running) {
        service.running = running;
        return running;
    }

    /**
     * Null and already disposed subscriptions are skipped, so a field that was never assigned can
     * be passed safely.
     */
    public final void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public final void init() {
        if (initialized) {
            return;
        }
        // Disposing the previous load stops it from delivering a result after the new load starts.
        dispose(initDisposable);
        // observeOn moves the item to the io scheduler before LiveInfoFetcher maps it, so the
        // fetch runs off the calling thread; retry(2) resubscribes up to two more times, three
        // attempts in all, before ChannelUpdateErrorConsumer receives the error.
        initDisposable = Observable.just("channels.example")
                .observeOn(Schedulers.io())
                .map(new LiveInfoFetcher(this))
                .retry(2)
                .subscribe(new ChannelListConsumer(this), new ChannelUpdateErrorConsumer(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android O and later, the foreground notification needs a channel; if
        // NotificationManager is unavailable, onCreate returns early and skips both init and
        // listener registration.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(XunFeiService.class.getName(), TAG, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null) {
                return;
            }
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(this, XunFeiService.class.getName()).build();
            startForeground(10000, notification);
        }
        init();

        VoiceControlService.addCommandListener(networkListener);
        VoiceControlService.addCallbackListener(callbackListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispose(initDisposable);
    }

    @Override
    public void reinitialize() {
        init();
    }

}
