package app.video.callback;

import android.net.Uri;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 设置图层
 */
public class LayerImageConsumer implements Consumer<File> {
    public final VideoActivity videoActivity;

    public LayerImageConsumer(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void accept(File file) {
        // Builds an image request from the local file, resized to 960 by 640.
        e.f.h.o.c_2 builder = e.f.h.o.c_2.ᵢ(Uri.fromFile(file));
        builder.ʽ(new e.f.h.d.e_2(960, 640));
        e.f.h.o.b_2 request = builder.build();
        // Replaces whatever request the layer view had.
        videoActivity.layerDraweeView.setImageRequest(request);
    }
}
