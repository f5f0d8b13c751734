/*
 * Final step of plugin setup: it ignores the API it receives, logs the time since startTime and
 * emits true. For example, a startTime of 5000 with a current time of 5420 logs 420 ms.
 */
package app.livelist.rx;

import com.teldefen.dplugin.lib.IPluginApi;
import com.teldefen.newlive.viewmodel.PlayPluginViewModel;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Function;

public class PluginInitTimer implements Function<IPluginApi, Boolean> {
    public final PlayPluginViewModel viewModel;
    public final long startTime;

    public PluginInitTimer(PlayPluginViewModel viewModel, long startTime) {
        this.viewModel = viewModel;
        this.startTime = startTime;
    }

    @Override
    public Boolean apply(IPluginApi iPluginApi) {
        Log.i("PlayPlugin init cost " + (System.currentTimeMillis() - startTime) + " ms");
        return true;
    }
}
