/*
 * Declares EPG lookups by channel number: a whole day's listing, a single entry at a time, the
 * current and next entries and the current index, plus a file download. A callback typed on
 * EpgParam and EpgBeans can also be set.
 */
package app.live.repository;

import com.teldefen.newlive.model.livelist.bean.Epg;
import com.teldefen.newlive.model.livelist.bean.EpgBeans;
import com.teldefen.newlive.model.plugin.EpgParam;
import com.torletro.utils.rx.ParamCallable;

import io.reactivex.Observable;

import java.io.File;

public interface EpgRepository {
    Observable<EpgBeans> getTodayEpg(String channelNum);
    /**
     * The time is a long, passed as the second argument.
     */
    Observable<EpgBeans> getOneDayEpg(String channelNum,long time);
    Observable<Epg> getEpg(String channelNum, long time);
    Observable<Epg> getNowEpg(String channelNum);
    Observable<Epg> getNextEpg(String channelNum);
    Observable<Integer> getNowEpgIndex(String channelNum);
    Observable<File> downloadFile(String url);
    void setEpgCallback(ParamCallable<EpgParam,EpgBeans> callback);
}
