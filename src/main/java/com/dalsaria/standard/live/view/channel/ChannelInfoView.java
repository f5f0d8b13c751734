/*
 * Shows a live channel's details: number, name, current and next program, catch-up availability
 * and a progress bar. setTextPlayContent resolves the current program bean, either from the
 * ChannelDetailBean or by a LivePlayUtil lookup, and passes it with a caller-given progress to
 * setChannelViewContent, which fills every child view. Child views are inflated once in the
 * constructor and kept in public fields. Their marquees start there and stop on detach. setShowing
 * and showChannelInfoView switch visibility, and isShowing reads it back.
 */
package com.dalsaria.standard.live.view.channel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.gonzalez.layout.GonConstraintLayout;
import com.dalsaria.gonzalez.view.GonProgressBar;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.util.live.LivePlayUtil;
import com.dalsaria.standard.live.view.XTextView;
import com.dalsaria.xlog.XLog;

public class ChannelInfoView extends GonConstraintLayout {
    public XTextView tvChannelCode;
    public XTextView tvChannelType;
    public XTextView tvChannelContent;
    public XTextView tvNextChannelContent;
    public GonProgressBar progressChannel;
    public XTextView tvChannelCanMove;
    public TextView tvUpDownDisplay;

    public ChannelInfoView(Context context) {
        // Delegates to the attribute constructor so the layout is inflated and child fields are set.
        this(context, null);
    }

    public ChannelInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates with attachToRoot true, so the layout's children become children of this view
        // and the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.play_channel_info_view, this, true);
        tvChannelCode = findViewById(R.id.tv_channel_code);
        tvChannelType = findViewById(R.id.tv_channel_type);
        tvChannelContent = findViewById(R.id.tv_channel_content);
        tvNextChannelContent = findViewById(R.id.tv_next_channel_content);
        progressChannel = findViewById(R.id.progress_channel);
        tvChannelCanMove = findViewById(R.id.tv_time_move);
        tvUpDownDisplay = findViewById(R.id.tv_up_down_display);
        // A maximum of 100 makes every progress value a percentage, which is what the computation
        // in setChannelViewContent produces.
        progressChannel.setMax(100);
        tvChannelType.startMarquee();
        tvNextChannelContent.startMarquee();
        tvChannelContent.startMarquee();
    }

    private void setChannelViewContent(ChannelDetailBean channelDetailBean, CommonChannelProgramBean programBean, int channelProgress) {
        // A null current EPG marks a channel without a program guide. This flag picks the hint
        // text, the source of the program name, and whether progress is computed here rather than
        // taken from the caller.
        boolean epgListEmpty = channelDetailBean.getCurrentEpg() == null;
        //显示左右选台 还是 上下换节目
        tvUpDownDisplay.setText(epgListEmpty ? R.string.channel_cut_display : R.string.channel_cut_program);
        //设置频道号
        tvChannelCode.setText(LivePlayUtil.fullChannelId(channelDetailBean.getNum()));
        tvChannelCode.setNumRegular();
        //设置频道类型  没有不显示
        if (!TextUtils.isEmpty(channelDetailBean.getName())) {
            tvChannelType.setText(channelDetailBean.getName());
            tvChannelType.setVisibility(VISIBLE);
        } else {
            tvChannelType.setVisibility(INVISIBLE);
        }
        String programName = null;
        if (epgListEmpty) {
            programName = channelDetailBean.getCurrentProgramName();
        } else {
            if (channelDetailBean.getCurrentProgramBean() != null) {
                programName = channelDetailBean.getCurrentProgramBean().getName();
            }
        }
        //设置频道名称 内容 没有频道 提示暂无节目
        if (!TextUtils.isEmpty(programName)) {
            tvChannelContent.setText(programName);
        } else {
            tvChannelContent.setText(getContext().getResources().getString(R.string.live_temporary_program_info));
        }
        //设置 是否能回看 显示tv
        if (!TextUtils.isEmpty(channelDetailBean.getMaxShiftTime()) && Integer.parseInt(channelDetailBean.getMaxShiftTime()) > 0) {
            tvChannelCanMove.setVisibility(VISIBLE);
        } else {
            tvChannelCanMove.setVisibility(INVISIBLE);
        }
        //设置下个直播预告
        if (!TextUtils.isEmpty(channelDetailBean.getNextProgramName())) {
            tvNextChannelContent.setText(String.format("下个节目：%s", channelDetailBean.getNextProgramName()));
        } else {
            tvNextChannelContent.setText(String.format("下个节目：%s", getContext().getResources().getString(R.string.live_temporary_program_info)));
        }
        // Without an EPG, the caller's progress is replaced by elapsed time over total program
        // time. For example, start 1000, end 5000 and now 2000 give 1000 / 4000 * 100 = 25. Equal
        // start and end make the float division Infinity or NaN, which the int cast turns into
        // Integer.MAX_VALUE or 0. Inside this branch the ternaries below are always true.
        if (epgListEmpty && programBean != null) {
            float top = epgListEmpty ? (TimeUtil.getCurrentTimeMill() - programBean.getStartTimeStamp()) : 0;
            float bottom = epgListEmpty ? (programBean.getEndTimeStamp() - programBean.getStartTimeStamp()) : 0;
            channelProgress = (int) (top / bottom * 100);
            XLog.d("channelInfoView", "top:" + top + ":bottom:" + bottom + ":percent:" + channelProgress);
        }
        //设置进度条
        progressChannel.setProgress(channelProgress);
    }


    /**
     * Only VISIBLE counts as showing; both INVISIBLE and GONE return false.
     */
    public boolean isShowing() {
        return this.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the marquees started in the constructor; nothing here restarts them if the view is
        // attached again.
        tvChannelType.stopMarquee();
        tvNextChannelContent.stopMarquee();
        tvChannelContent.stopMarquee();
    }

    public void setShowing(boolean isShow) {
        this.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the bean's own current program when present, otherwise looks one up by channel id and
     * program id. If the result is still null, the caller's progress is kept.
     */
    public void setTextPlayContent(ChannelDetailBean channelDetailBean, int channelProgress) {
        setChannelViewContent(channelDetailBean,
                channelDetailBean.getCurrentProgramBean() != null ? channelDetailBean.getCurrentProgramBean() : LivePlayUtil.getProgramBeanByEpgId(channelDetailBean.getChannelId(), channelDetailBean.getProgramId())
                , channelProgress);
    }

    /**
     * Same effect as setShowing: hiding uses GONE, so the panel gives up its layout space.
     */
    public void showChannelInfoView(boolean isShow) {
        this.setVisibility(isShow ? VISIBLE : GONE);
    }
}
