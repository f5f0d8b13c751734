/*
 * Shows the program time, a scrolling program name and an indicator in a floating label above the
 * time-shift bar. TimeShiftSeekBar calls setLeftMargin to place it over the playback position, and
 * reads its margin and widths to decide when to scroll the bar instead.
 */
package com.dalsaria.standard.live.view.player.timeshift;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.view.XTextView;

public class TimeShiftTopInfoView extends GonLinearLayout {

    public XTextView tvProgramName;
    public XTextView tvProgramTime;
    public View layoutRoot;
    public GonImageView ivIndicator;

    /**
     * 根据TimeShiftSeekBar上的位置设置的左边距
     */
    public int leftMargin;

    public TimeShiftTopInfoView(Context context) {
        this(context, null);
    }

    public TimeShiftTopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.time_shift_top_info_view, this, true);
        tvProgramName = findViewById(R.id.tv_program_name);
        tvProgramTime = findViewById(R.id.tv_program_time);
        layoutRoot = findViewById(R.id.layout_root);
        ivIndicator = findViewById(R.id.iv_indicator);
        // The marquee runs from construction until the view is detached.
        tvProgramName.startMarquee();
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getProgramHalfWidth() {
        return tvProgramName.getWidth() / 2;
    }

    public int getStartScrollX() {
        // Margin at which the name is centred in the window; a window 1920 wide and a name 200
        // wide give 960 - 100 = 860.
        return ResUtil.getWindowWidth() / 2 - getProgramHalfWidth();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        tvProgramName.stopMarquee();
    }

    /**
     * Centres the name on currentWidth but never left of getStartScrollX: with a half-width of 100
     * and a minimum of 860, a currentWidth of 660 gives 560, raised to 860. The bottom margin
     * lines up the indicator's centre with the bar's centre line.
     */
    public void setLeftMargin(float currentWidth, TimeShiftSeekBar timeShiftSeekBar) {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) layoutRoot.getLayoutParams();
        leftMargin = (int) (currentWidth - getProgramHalfWidth());
        if (leftMargin <= getStartScrollX()) {
            leftMargin = getStartScrollX();
        }

        param.leftMargin = leftMargin;
        param.bottomMargin = timeShiftSeekBar.getHeight() - timeShiftSeekBar.getBarCenterSize() - ivIndicator.getHeight() / 2;
        layoutRoot.setLayoutParams(param);
    }

    public void setProgramInfo(String time, String name) {
        // Empty or null values leave the previous text in place.
        if (!TextUtils.isEmpty(time)) {
            tvProgramTime.setText(time);
        }
        if (!TextUtils.isEmpty(name)) {
            tvProgramName.setText(name);
        }
    }
}
