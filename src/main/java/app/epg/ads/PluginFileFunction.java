/*
 * Maps a plugin descriptor to an Observable of a File built from two sources: PluginFileSource is
 * subscribed first and PluginFileDownloadSource only if the first completes without a file. concat
 * keeps that order, and firstElement keeps the first file emitted and ends the chain there.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.PluginBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;

public class PluginFileFunction implements Function<PluginBean, Observable<File>> {
    public final EpgRepository repository;

    public PluginFileFunction(EpgRepository repository) {
        this.repository = repository;
    }

    @Override
    public Observable<File> apply(PluginBean plugin) {
        Observable<File> fileObservable = Observable.create(new PluginFileSource(this, plugin));
        Observable<File> fileDownloadObservable = Observable.create(new PluginFileDownloadSource(this, plugin));
        return Observable.concat(fileObservable, fileDownloadObservable).firstElement().toObservable();
    }
}
