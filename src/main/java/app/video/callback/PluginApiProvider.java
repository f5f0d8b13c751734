/*
 * flatMap step that ignores the load-complete flag and switches to the plugin API source of the
 * play plugin view model, so the plugin is requested only after the flag arrives.
 */
package app.video.callback;

import com.teldefen.dplugin.lib.IPluginApi;
import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 提供插件
 */
public class PluginApiProvider implements Function<Boolean, ObservableSource<IPluginApi>> {
    public final VideoActivity videoActivity;

    public PluginApiProvider(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public ObservableSource<IPluginApi> apply(Boolean loadComplete) {
        return VideoActivity.getPlayPluginViewModel(videoActivity).getPluginApi();
    }
}
