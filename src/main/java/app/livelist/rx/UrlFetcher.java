/*
 * Resolves the playable url for one stream of the current channel. It picks the stream at
 * sourceIndex, asks the plugin API to resolve that stream's url, and emits the result once. When
 * timeshift is non-zero, the timeshift is passed as a JSON parameter.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.bean.PlayStreamBean;
import com.teldefen.newlive.model.plugin.TimeshiftParam;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;
import com.torletro.utils.log.Log;
import com.torletro.utils.serialize.SerializableUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class UrlFetcher implements ObservableOnSubscribe<String> {
    public final ChannelListViewModel viewModel;
    public final int sourceIndex;
    public final int timeshift;

    public UrlFetcher(ChannelListViewModel viewModel, int sourceIndex, int timeshift) {
        this.viewModel = viewModel;
        this.sourceIndex = sourceIndex;
        this.timeshift = timeshift;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        // An index past the last stream is logged and nothing is emitted; for example, with 2
        // streams, sourceIndex 2 is rejected because 2 > 1.
        if (sourceIndex > viewModel.curChannel.getStreams().size() - 1) {
            Log.w("want to play sourceId is bigger than current channel stream size - 1");
            return;
        }
        PlayStreamBean playStreamBean = (PlayStreamBean) viewModel.curChannel.getStreams().get(sourceIndex);
        final String url = playStreamBean.getUrl();
        String playUrl;
        // a non-zero timeshift resolves the url through the extended plugin call
        if (timeshift != 0) {
            TimeshiftParam param = new TimeshiftParam(url, String.valueOf(timeshift));
            // The param is serialized with the shared Gson instance, so the plugin receives both
            // the original url and the timeshift value as a string.
            playUrl = viewModel.pluginApi.getRealUrlExt(url, SerializableUtils.getGson().toJson(param));
        } else {
            playUrl = viewModel.pluginApi.getRealUrl(url);
        }
        if (!emitter.isDisposed())
            emitter.onNext(playUrl);
    }
}
