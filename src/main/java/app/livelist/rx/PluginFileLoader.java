/*
 * Given an init value, fetches the plugin file through the view model and maps it through
 * PluginApiLoader. The loader keeps the same value for the plugin's init call.
 */
package app.livelist.rx;

import com.teldefen.dplugin.lib.IPluginApi;
import com.teldefen.newlive.viewmodel.PlayPluginViewModel;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class PluginFileLoader implements
        Function<String, ObservableSource<? extends IPluginApi>> {
    public final PlayPluginViewModel viewModel;

    public PluginFileLoader(PlayPluginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public ObservableSource<? extends IPluginApi> apply(String initValue) {
        return viewModel.getPluginFile(initValue).map(new PluginApiLoader(this, initValue));
    }
}
