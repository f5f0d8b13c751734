/*
 * Declares reactive access to the live config, the live server address as a Maybe, and a Boolean
 * config check.
 */
package app.live.repository;

import com.teldefen.newlive.model.livelist.bean.LiveConfig;

import io.reactivex.Maybe;
import io.reactivex.Observable;

public interface LiveConfigRepository {

    Observable<LiveConfig> getLiveConfig();

    Maybe<String> getLiveServer();

    Observable<Boolean> checkLiveConfig();
}
