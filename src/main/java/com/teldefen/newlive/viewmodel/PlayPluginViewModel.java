/*
 * Gives the player screen its EPG queries, plugin file downloads and the dynamically loaded plugin
 * API, each delegated to repositories reached through App. The plugin API and dex path are cached
 * in static fields shared by every instance: when set, getPluginApi and getDexPath return them at
 * once, otherwise they start a load through PluginFileLoader or DexPathSubscriber. init wraps
 * getPluginApi and hands the start time to PluginInitTimer, so timing covers the whole lookup.
 */
package com.teldefen.newlive.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.teldefen.dplugin.lib.IPluginApi;
import com.teldefen.newlive.App;
import com.teldefen.newlive.model.livelist.bean.Epg;
import com.teldefen.newlive.model.livelist.bean.EpgBeans;
import com.torletro.utils.rx.ParamRunnable;

import app.livelist.rx.PluginFileLoader;
import app.livelist.rx.PluginInitTimer;
import app.livelist.rx.DexPathSubscriber;

import io.reactivex.Observable;

import java.io.File;

public class PlayPluginViewModel extends ViewModel {
  public ParamRunnable<String> dexPathRunnable;

  /**
   * Static, so a plugin loaded by one instance is reused by later ones; volatile so other threads
   * see the write.
   */
  public volatile static IPluginApi sPluginApi;
  public static String dexPath;

  /**
   * toObservable turns an empty Maybe into an Observable that completes without items, so
   * getPluginApi then emits nothing.
   */
  private Observable<String> getLiveServer() {
    return App.get()
        .getLiveManager()
        .getLiveConfigRepository()
        .getLiveServer()
        .toObservable();
  }

  public Observable<Epg> getEpg(String channelId, long epgTime) {
    return App.get().getLiveManager().getEpgRepository().getEpg(channelId, epgTime);
  }

  public Observable<EpgBeans> getTodayEpg(String channelNum) {
    return App.get().getLiveManager().getEpgRepository().getTodayEpg(channelNum);
  }

  public Observable<Epg> getNowEpg(String channelNum) {
    return App.get().getLiveManager().getEpgRepository().getNowEpg(channelNum);
  }

  public Observable<Integer> getNowEpgIndex(String channelNum) {
    return App.get().getLiveManager().getEpgRepository().getNowEpgIndex(channelNum);
  }

  public Observable<Epg> getNextEpg(String channelNum) {
    return App.get().getLiveManager().getEpgRepository().getNextEpg(channelNum);
  }

  public Observable<EpgBeans> getOneDayEpg(String channelNum, long epgTime) {
    return App.get().getLiveManager().getEpgRepository().getOneDayEpg(channelNum, epgTime);
  }

  public Observable<File> getPluginFile(String name) {
    return App.get().getLiveManager().getEpgRepository().downloadFile(name);
  }

  ///////////////////////////////////////////////////////////////////////////
  // 动态加载插件相关
  ///////////////////////////////////////////////////////////////////////////

  public Observable<IPluginApi> getPluginApi() {
    if (sPluginApi != null) {
      return Observable.just(sPluginApi);
    }
    return getLiveServer().flatMap(new PluginFileLoader(this));
  }

  public Observable<Boolean> init() {
    long t = System.currentTimeMillis();
    return getPluginApi().map(new PluginInitTimer(this,t));
  }

  public Observable<String> getDexPath() {
    // TextUtils.isEmpty treats null as empty, so an unset path takes the DexPathSubscriber route.
    if (!TextUtils.isEmpty(dexPath)) {
      return Observable.just(dexPath);
    }
    return Observable.create(new DexPathSubscriber(this));
  }
}
