/*
 * Downloads the ad plugin file as the network source in the resolver's chain. After a successful
 * download it records the plugin's version, so a later cached lookup for that version can find the
 * file.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.PluginBean;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;

public class AdPluginDownloadSource implements ObservableOnSubscribe<File> {
    public final AdPluginResolver resolver;
    public final PluginBean pluginBean;

    public AdPluginDownloadSource(AdPluginResolver adPluginLoader, PluginBean pluginBean) {
        this.resolver = adPluginLoader;
        this.pluginBean = pluginBean;
    }

    @Override
    public void subscribe(ObservableEmitter<File> emitter) throws IOException {
        if (!emitter.isDisposed()) {
            File dex = AdPluginLoader.downloadPluginFor(resolver.loader, pluginBean);
            emitter.onNext(dex);
            emitter.onComplete();
        }
        // A failed download throws before this line, so no version is saved for it. The loader's
        // getCachedPlugin compares this stored value with the bean's version.
        AdPluginLoader.getPluginStore(resolver.loader).getVersionPrefs().edit().putString("ad_plugin_version", pluginBean.getVersion()).apply();
    }
}
