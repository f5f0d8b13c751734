/*
 * Turns a downloaded plugin file into a working plugin API. It instantiates the implementation
 * class from the file, stores the instance and its path as static state on the plugin view model,
 * and reports the path. It then sends the init call and registers EpgFetcher before returning the
 * same API.
 */
package app.livelist.rx;

import com.teldefen.dplugin.lib.IPluginApi;
import com.teldefen.newlive.App;
import com.teldefen.newlive.model.plugin.InitParam;
import com.teldefen.newlive.viewmodel.PlayPluginViewModel;
import com.torletro.utils.dex.DexManager;
import com.torletro.utils.serialize.SerializableUtils;

import io.reactivex.functions.Function;

import java.io.File;

public class PluginApiLoader implements Function<File, IPluginApi> {
    public final PluginFileLoader fileLoader;
    public final String initValue;

    public PluginApiLoader(PluginFileLoader fileLoader, String initValue) {
        this.fileLoader = fileLoader;
        this.initValue = initValue;
    }

    @Override
    public IPluginApi apply(File file) {
        // The instance is stored in a static field so that EpgFetcher and other callers reach it
        // without holding a reference to this loader.
        PlayPluginViewModel.sPluginApi = DexManager.getInstance()
                .newInstance(App.get(), IPluginApi.class, file, "com.teldefen.dplugin.impl.PluginApi");
        PlayPluginViewModel.dexPath = file.getAbsolutePath();
        // Reporting the path is optional; the callback exists only once DexPathSubscriber has been
        // subscribed.
        if (fileLoader.viewModel.dexPathRunnable != null) {
            fileLoader.viewModel.dexPathRunnable.run(PlayPluginViewModel.dexPath);
        }
        // The init call carries the initValue passed in at construction. It runs before the EPG
        // callback is registered, so EPG requests start only after initialisation.
        PlayPluginViewModel.sPluginApi.apiCall(App.get(),
                SerializableUtils.getGson().toJson(new InitParam(initValue)));
        // EPG requests are served through the loaded plugin
        App.get().getLiveManager().getEpgRepository().setEpgCallback(new EpgFetcher(this));
        return PlayPluginViewModel.sPluginApi;
    }
}
