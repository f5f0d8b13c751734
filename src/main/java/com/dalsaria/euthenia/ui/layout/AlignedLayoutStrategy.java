/*
 * Sizes an ad view from its model and pins it to one corner of a RelativeLayout parent. Image and
 * GIF models get a width and height capped at half the screen and then scaled through
 * LayoutAdapter; other models wrap their content. The corner comes from the align field, which
 * setAlign keeps non-null.
 */
package com.dalsaria.euthenia.ui.layout;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.ui.AdContainerAlign;
import com.dalsaria.euthenia.ui.style.gif.GifAdData;
import com.dalsaria.euthenia.ui.style.image.ImageAdData;
import com.dalsaria.euthenia.ui.widget.gif.GifImageView;
import com.dalsaria.euthenia.util.LayoutAdapter;

public class AlignedLayoutStrategy<V extends View> implements ViewCallback<V> {

    /**
     * Corner used by applyLayout; DEFAULT places the view at the right bottom, the same as
     * RIGHT_BOTTOM.
     */
    public AdContainerAlign align = AdContainerAlign.DEFAULT;

    @Override
    public void applyLayout(V view, AdModel adModel) {

        RelativeLayout.LayoutParams adParams;

        // ImageAdData is tested first, so a model that is both image and GIF data takes this
        // branch.
        if (adModel instanceof ImageAdData) {
            // The tagged child may be absent; only its background is cleared, and sizing goes
            // ahead either way.
            ImageView adImage = (ImageView) view.findViewWithTag("ad_image");
            if (adImage != null) {
                adImage.setBackgroundColor(Color.TRANSPARENT);
            }
            // The cap is applied before scaling. For example, an image 1200 wide on a 1920-wide
            // screen gives min(1200, 960) = 960, and scaleWidth(960) becomes the width.
            adParams = new RelativeLayout.LayoutParams(
                    LayoutAdapter.getInstance().scaleWidth(Math.min(((ImageAdData) adModel).getWidth(), LayoutAdapter.getInstance().screenWidth / 2)),
                    LayoutAdapter.getInstance().scaleHeight(Math.min(((ImageAdData) adModel).getHeight(), LayoutAdapter.getInstance().screenHeight / 2)));
        } else if (adModel instanceof GifAdData) {
            GifImageView adGif = (GifImageView) view.findViewWithTag("ad_gif");
            if (adGif != null) {
                adGif.setBackgroundColor(Color.TRANSPARENT);
            }
            adParams = new RelativeLayout.LayoutParams(
                    LayoutAdapter.getInstance().scaleWidth(Math.min(((GifAdData) adModel).getWidth(), LayoutAdapter.getInstance().screenWidth / 2)),
                    LayoutAdapter.getInstance().scaleHeight(Math.min(((GifAdData) adModel).getHeight(), LayoutAdapter.getInstance().screenHeight / 2)));
        } else {
            // Models without image or GIF data keep their natural size; only the corner rules
            // below apply.
            adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }

        switch (align) {
            case LEFT_TOP:
                adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case LEFT_BOTTOM:
                adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case RIGHT_TOP:
                adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case DEFAULT:
            case RIGHT_BOTTOM:
            default:
                adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;

        }
        // These are RelativeLayout params, so the alignment rules take effect only when the parent
        // is a RelativeLayout.
        view.setLayoutParams(adParams);

        view.invalidate();
    }

    public void setAlign(AdContainerAlign align) {
        this.align = (align == null ? AdContainerAlign.DEFAULT : align);
    }
}
