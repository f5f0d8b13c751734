/*
 * Serves EPG requests through the loaded plugin. The parameter is serialized to JSON and sent
 * through the static plugin API, and a non-empty JSON reply is parsed into EpgBeans.
 */
package app.livelist.rx;

import android.text.TextUtils;

import com.teldefen.newlive.App;
import com.teldefen.newlive.model.livelist.bean.EpgBeans;
import com.teldefen.newlive.model.plugin.EpgParam;
import com.teldefen.newlive.viewmodel.PlayPluginViewModel;
import com.torletro.utils.log.Log;
import com.torletro.utils.rx.ParamCallable;
import com.torletro.utils.serialize.SerializableUtils;

public class EpgFetcher implements ParamCallable<EpgParam, EpgBeans> {
    public final PluginApiLoader loader;

    public EpgFetcher(PluginApiLoader loader) {
        this.loader = loader;
    }

    @Override
    public EpgBeans call(EpgParam epgParam) {
        // Any exception, such as a plugin API that is not yet set or a reply that fails to parse,
        // is logged and turns into a null result.
        try {
            String epg = PlayPluginViewModel.sPluginApi.apiCall(App.get(),
                    SerializableUtils.getGson().toJson(epgParam));
            if (!TextUtils.isEmpty(epg)) {
                return SerializableUtils.getGson().fromJson(epg, EpgBeans.class);
            }
        } catch (Exception e) {
            Log.t(e);
        }
        // Null is also returned when the reply is null or empty.
        return null;
    }
}
