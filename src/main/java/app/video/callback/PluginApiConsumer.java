package app.video.callback;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.dplugin.lib.IPluginApi;
import com.teldefen.newlive.view.VideoActivity;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

/**
 * 完成插件初始化
 */
public class PluginApiConsumer implements Consumer<IPluginApi> {
    public final VideoActivity videoActivity;

    public PluginApiConsumer(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void accept(IPluginApi iPluginApi) {
        VideoActivity.getChannelListViewModel(videoActivity).setPluginApi(iPluginApi);
        Log.i("before replace player!");
        // Allowing state loss lets the swap happen even after the activity has saved its state.
        videoActivity.getFragmentManager().beginTransaction().replace(R.id.base_fragment_container, VideoActivity.getPlayerFragment(videoActivity)).commitAllowingStateLoss();
        Log.i("after replace player!");
        // Enter and Menu work from here on, once the player is in place and before the channel and
        // source observers start.
        VideoActivity.setKeyInputEnabled(videoActivity, true);// 完成插件初始化后
        VideoActivity.observeChannelContinuous(videoActivity);
        VideoActivity.observeSourceId(videoActivity);
    }
}
