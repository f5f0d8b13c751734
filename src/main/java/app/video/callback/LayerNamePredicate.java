/*
 * Filter that handles channels with a layer name itself, by showing the layer view and loading
 * that layer, and then drops them.
 */
package app.video.callback;

import android.text.TextUtils;
import android.view.View;

import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Predicate;

/**
 * 图层名
 */
public class LayerNamePredicate implements Predicate<Channel> {
    public final VideoActivity videoActivity;

    public LayerNamePredicate(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public boolean test(Channel channel) {
        boolean test = !TextUtils.isEmpty(channel.getLayerName());
        if (test) {
            videoActivity.layerDraweeView.setVisibility(View.VISIBLE);
            VideoActivity.loadLayer(videoActivity, channel.getLayerName());
        }
        // The result is inverted: a non-empty name gives false, and an empty or null name gives
        // true, because TextUtils.isEmpty counts null as empty.
        return !test;
    }
}
