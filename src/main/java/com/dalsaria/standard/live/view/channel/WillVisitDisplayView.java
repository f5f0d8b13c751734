package com.dalsaria.standard.live.view.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.constant.CommonConstant;

/**
 * Corner badge (top right, like the try-see one) that tells the picture is not live: a program
 * played back or time-shifted.
 */
public class WillVisitDisplayView extends GonLinearLayout {

    public WillVisitDisplayView(Context context) {
        this(context, null);
    }

    public WillVisitDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.will_visit_display_view, this, true);
        // The top margin also goes through scaleX, not a vertical scale.
        setGonMarginRight(GonScreenAdapter.getInstance().scaleX(50));
        setGonMarginTop(GonScreenAdapter.getInstance().scaleX(40));
    }

    /**
     * Fades the badge in.
     */
    public void show() {
        // Alpha drops to 0 before the view becomes visible, so the badge never flashes fully
        // opaque. Calling show() again restarts the fade from 0.
        setAlpha(0f);
        setVisibility(View.VISIBLE);
        animate().alpha(1f).setDuration(CommonConstant.AnimationTime.PLAY_MENU_TIME).start();
    }
}
