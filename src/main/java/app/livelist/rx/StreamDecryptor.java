/*
 * Collects the stream URLs of the view model's current channel and passes them to the plugin API's
 * getDecryptUrls, turning that call's integer result into the index emitted downstream.
 */
package app.livelist.rx;

import com.teldefen.dplugin.lib.IPluginApi;
import com.teldefen.newlive.model.livelist.bean.PlayStreamBean;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * 把当前频道的播放地址交给插件，返回插件给出的索引（-1 时返回 0）
 */
public class StreamDecryptor implements Function<IPluginApi, Integer> {
	public final ChannelListViewModel channelListViewModel;

	public StreamDecryptor(ChannelListViewModel channelListViewModel) {
		this.channelListViewModel = channelListViewModel;
	}

	@Override
	public Integer apply(IPluginApi iPluginApi) {
		ArrayList<String> urls = new ArrayList<>();
		// curChannel must be set before this runs, and the URLs keep the order returned by
		// getStreams().
		for (PlayStreamBean streamBean : channelListViewModel.curChannel.getStreams()) {
			urls.add(streamBean.getUrl());
		}
		ArrayList<String> outUrls = new ArrayList<>();
		int index = iPluginApi.getDecryptUrls(urls, outUrls);
		// Any value other than -1 passes through unchanged, including other negatives; e.g. 2
		// stays 2.
		return index == -1 ? 0 : index;
	}
}
