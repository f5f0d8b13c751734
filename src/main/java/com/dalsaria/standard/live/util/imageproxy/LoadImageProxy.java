/*
 * Loads images with Picasso, either from a URL or a resource into an ImageView, or from a URL into
 * any View's background. The URL variants can use one resource as both the placeholder and the
 * error image, and can apply a Transformation supplied by the caller. Background loads use their
 * own Target and keep it in a static set while the load runs.
 */
package com.dalsaria.standard.live.util.imageproxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

/**
 * 统一的图片加载方法,底层使用Picasso
 */

public class LoadImageProxy {
    /**
     * Holds strong references to background-load targets that are still in flight; each target
     * removes itself when its load succeeds or fails.
     */
    private static final Set<Target> PENDING_TARGETS = new HashSet<Target>();
    public static void loadImage(Context context, String url, ImageView imageView) {
        Picasso.with(context)
                .load(url)
                .into(imageView);
    }

    public static void loadImage(Context context,int resource, ImageView imageView) {
        Picasso.with(context)
                .load(resource)
                .into(imageView);
    }
    public static void loadImageByDefault(Context context, String url, int imageRes, ImageView imageView) {
        RequestCreator requestCreator= Picasso.with(context)
                .load(url);
        // The same resource serves as both the placeholder and the error image, so a failed load
        // shows exactly what was shown while it loaded.
        requestCreator.placeholder(imageRes);
        requestCreator.error(imageRes);
        requestCreator.into(imageView);
    }

    public static void loadRoundCornerImage(Context context, String url, int imageRes, ImageView imageView,Transformation transformation) {
        RequestCreator requestCreator= Picasso.with(context)
                .load(url);
        requestCreator.placeholder(imageRes);
        requestCreator.error(imageRes);
        // The caller's transformation is applied to the decoded bitmap before it is shown.
        requestCreator.transform(transformation);
        requestCreator.into(imageView);
    }

    public static void loadViewBackground(Context context, String url, final View view) {
        // Picasso holds only a weak reference to a Target, so this anonymous target is kept in
        // PENDING_TARGETS until the load finishes.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                PENDING_TARGETS.remove(this);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                // The bitmap is wrapped in a drawable and replaces the whole background of the
                // view.
                view.setBackground(bitmapDrawable);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // On failure the target is dropped and the view's background is left unchanged.
                PENDING_TARGETS.remove(this);

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        // Added before the load starts, so the target is already held if Picasso calls back right
        // away.
        PENDING_TARGETS.add(target);
        Picasso.with(context)
                .load(url)
                .into(target);
    }
}
