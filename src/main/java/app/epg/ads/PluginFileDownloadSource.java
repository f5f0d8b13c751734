/*
 * Downloads a plugin file on subscription, emits it and completes, then records the plugin's
 * version under "play_plugin_version".
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.PluginBean;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;

/**
 * 插件文件下载源：从网络下载插件文件
 */
public class PluginFileDownloadSource implements ObservableOnSubscribe<File> {
    public final PluginFileFunction function;
    public final PluginBean plugin;

    public PluginFileDownloadSource(PluginFileFunction function, PluginBean plugin) {
        this.function = function;
        this.plugin = plugin;
    }

    @Override
    public void subscribe(ObservableEmitter<File> emitter) throws IOException {
        if (!emitter.isDisposed()) {
            // If downloadPlugin throws, subscribe exits before the version is written, and
            // Observable.create routes the exception to onError.
            emitter.onNext(function.repository.downloadPlugin(plugin));
            emitter.onComplete();
        }
        // This write sits outside the disposed check, so the version is still recorded after a
        // successful download even if the subscriber has already disposed.
        function.repository.pluginStore.getVersionPrefs()
                .edit()
                .putString("play_plugin_version", plugin.getVersion())
                .apply();
    }
}
