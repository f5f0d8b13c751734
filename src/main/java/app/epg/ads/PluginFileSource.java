/*
 * Emits the cached plugin file when getCachedPlugin returns one, then completes either way, so a
 * missing file yields an empty completion that lets a chain such as concat fall through to a
 * download source.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.PluginBean;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

/**
 * 插件文件源：从缓存获取插件文件
 */
public class PluginFileSource implements ObservableOnSubscribe<File> {
    public final PluginFileFunction function;
    public final PluginBean plugin;

    public PluginFileSource(PluginFileFunction function, PluginBean plugin) {
        this.function = function;
        this.plugin = plugin;
    }

    @Override
    public void subscribe(ObservableEmitter<File> emitter) {
        File cachedFile = function.repository.getCachedPlugin(plugin);
        if (cachedFile != null && !emitter.isDisposed()) {
            emitter.onNext(cachedFile);
        }
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
