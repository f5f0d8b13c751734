/*
 * A small countdown badge: it inflates its layout, sets screen-scaled right and top margins, and
 * shows the remaining time in whole seconds.
 */
package com.dalsaria.standard.live.view.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.standard.live.R;

public class TrySeeDisplayView extends GonLinearLayout {

    public GonTextView tvLefTime;

    public TrySeeDisplayView(Context context) {
        // Passes null attributes, so both constructors inflate the layout and set the margins.
        this(context, null);
    }

    public TrySeeDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.try_see_display_view, this, true);
        setGonMarginRight(GonScreenAdapter.getInstance().scaleX(50));
        // The top margin is scaled with scaleX, the same call used for the right margin.
        setGonMarginTop(GonScreenAdapter.getInstance().scaleX(40));
        tvLefTime = (GonTextView) findViewById(R.id.tv_try_see_left_time);
    }
    public void setLeftTime(long leftTime){
        // leftTime is in milliseconds and integer division truncates it, so 2999 shows "2秒".
        tvLefTime.setText(leftTime / 1000 + "秒");
    }
    public boolean isShowing() {
        // Only VISIBLE counts; INVISIBLE and GONE both count as not showing.
        return getVisibility() == View.VISIBLE;
    }
}
