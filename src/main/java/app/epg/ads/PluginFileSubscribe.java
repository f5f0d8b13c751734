/*
 * Observable source that asks AdPluginLoader.getCachedPluginFor, through the resolver's loader,
 * for a file already held for the plugin. It emits that file when one is returned and completes in
 * either case, so an empty result lets a following concat source supply the file.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.PluginBean;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public class PluginFileSubscribe implements ObservableOnSubscribe<File> {
    public final AdPluginResolver resolver;
    public final PluginBean plugin;

    public PluginFileSubscribe(AdPluginResolver resolver, PluginBean plugin) {
        this.resolver = resolver;
        this.plugin = plugin;
    }

    @Override
    public void subscribe(ObservableEmitter<File> emitter) {
        File file = AdPluginLoader.getCachedPluginFor(resolver.loader, plugin);
        if (file != null) {
            if (!emitter.isDisposed()) {
                emitter.onNext(file);
            }
        }

        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
