/*
 * Chooses the channel to start with after the live config loads, trying sources in priority order.
 * The order is: pending sent text as a channel index, pending received text as a channel name, the
 * config's start switch as a number, then the first channel.
 */
package app.livelist.rx;

import android.text.TextUtils;

import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.model.livelist.bean.LiveConfig;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import app.logs.LiveMessageBridge;

public class LiveConfigChannelResolver implements Function<LiveConfig, ObservableSource<Channel>> {
    public final LiveConfigLoader loader;

    public LiveConfigChannelResolver(LiveConfigLoader loader) {
        this.loader = loader;
    }

    @Override
    public ObservableSource<Channel> apply(LiveConfig liveConfig) {
        // When this text matches an index, the method returns here, and the received text is never
        // requested.
        String text = LiveMessageBridge.getInstance().takePendingSendText();
        if (!TextUtils.isEmpty(text) && null != loader.viewModel.indexesMap
                && loader.viewModel.indexesMap.containsKey(text)) {
            return loader.viewModel.getChannel(text);
        }
        text = LiveMessageBridge.getInstance().takePendingReceiveText();
        // A name is turned into a channel number through nameNumMap before the lookup.
        if (!TextUtils.isEmpty(text) && loader.viewModel.nameNumMap.containsKey(text)) {
            return loader.viewModel.getChannel(loader.viewModel.nameNumMap.get(text));
        }
        // A switch value of 0 skips this step. Otherwise, a value of 12, for example, becomes the
        // key "12" and is used only if that index exists.
        String startup = String.valueOf(liveConfig.getAdStartSwitch());
        if (0 != liveConfig.getAdStartSwitch()
                && null != loader.viewModel.indexesMap
                && loader.viewModel.indexesMap.containsKey(startup)) {
            return loader.viewModel.getChannel(startup);
        }
        // Fallback used when none of the earlier sources matched.
        return loader.viewModel.getFirstChannel();
    }
}
