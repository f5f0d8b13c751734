/*
 * Hides the activity's layer image view by setting it GONE whenever an item arrives; the boolean
 * is not checked, so true and false both hide it.
 */
package app.video.callback;

import android.view.View;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Consumer;

/**
 * 隐藏图层
 */
public class HideLayerConsumer implements Consumer<Boolean> {
    public final VideoActivity videoActivity;

    public HideLayerConsumer(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void accept(Boolean loadComplete) {
        videoActivity.layerDraweeView.setVisibility(View.GONE);
    }
}
