/*
 * Loads a local image file into the activity's layer view through a Fresco image request built
 * from the file's URI.
 */
package app.video.callback;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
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
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(file));
        // Decoding is resized toward 960×640; Fresco's ResizeOptions downsamples larger images to
        // save memory and does not upscale smaller ones.
        builder.setResizeOptions(new ResizeOptions(960, 640));
        ImageRequest request = builder.build();
        // Setting the request replaces whatever image the view showed before.
        videoActivity.layerDraweeView.setImageRequest(request);
    }
}
