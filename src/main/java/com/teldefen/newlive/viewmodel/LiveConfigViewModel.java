/*
 * Passes the live-config repository's server address (a Maybe, which may complete empty) and live
 * config straight through to callers, looking up the repository on each call.
 */
package com.teldefen.newlive.viewmodel;

import androidx.lifecycle.ViewModel;

import com.teldefen.newlive.App;
import com.teldefen.newlive.model.livelist.bean.LiveConfig;

import io.reactivex.Maybe;
import io.reactivex.Observable;

public class LiveConfigViewModel extends ViewModel {
  public Maybe<String> getLiveServer() {
    return App.get().getLiveManager().getLiveConfigRepository().getLiveServer();
  }

  public Observable<LiveConfig> getLiveConfig() {
    return App.get().getLiveManager().getLiveConfigRepository().getLiveConfig();
  }
}
