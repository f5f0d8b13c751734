/*
 * Maps each parsed PluginBean to a single plugin file, trying the cached-file source before the
 * download source.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.PluginBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;

public class AdPluginResolver implements Function<PluginBean, Observable<File>> {
    public final AdPluginLoader loader;

    public AdPluginResolver(AdPluginLoader loader) {
        this.loader = loader;
    }

    @Override
    public Observable<File> apply(PluginBean pluginBean) {
        Observable<File> cache = Observable.create(new PluginFileSubscribe(this, pluginBean));
        Observable<File> remote = Observable.create(new AdPluginDownloadSource(this, pluginBean));
        // concat subscribes to the download source only if the cache source completes without
        // emitting. firstElement stops after the first file.
        return Observable.concat(cache, remote).firstElement().toObservable();
    }
}
