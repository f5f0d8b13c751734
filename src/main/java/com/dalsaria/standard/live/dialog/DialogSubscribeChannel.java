/*
 * Asks the user whether to replace an existing program reservation with a new one. The constructor
 * sets the layout, finds the views, fills two text blocks from the existing SubscribeChannelBean
 * and the incoming SubscribeChannelRequest, and wires the buttons. The cancel button only
 * dismisses the dialog, while the confirm action is supplied afterwards through
 * setOnSubscribeListener. Both buttons scale up when they get focus.
 */
package com.dalsaria.standard.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.gonzalez.view.GonButton;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.bean.SubscribeChannelBean;
import com.dalsaria.standard.live.http.request.SubscribeChannelRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DialogSubscribeChannel extends Dialog implements View.OnFocusChangeListener {
    public GonTextView tvSubscribeChannelTimeInfo;// 显示预约频道的时间信息
    public GonTextView tvSubscribeChannelProgramName;
    public GonButton btnNowSubscribe;
    public GonButton btnCancelSubscribe;
    public SubscribeChannelBean channelBeanInfo;
    public SubscribeChannelRequest channelRequest;

    public DialogSubscribeChannel(SubscribeChannelBean channelBeanInfo, SubscribeChannelRequest channelRequest, Context context) {
        super(context, R.style.DialogBase);
        this.channelBeanInfo = channelBeanInfo;
        this.channelRequest = channelRequest;
        // The order is required: the layout must be set before initView can find views, and
        // initData writes into the views that initView found.
        setContentView(R.layout.dialog_channel_subscribe);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // startTime is read as epoch milliseconds and shown as month-day hour:minute in the
        // default time zone.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
        String startDate = dateTimeFormat.format(new Date(channelBeanInfo.getStartTime()));
        StringBuilder contentInfo = new StringBuilder();
        // The '\r' is a char, so concatenation appends a carriage return between the parts.
        contentInfo.append("您预约的" + '\r');
        contentInfo.append(startDate + "\n");
        contentInfo.append(channelBeanInfo.getChannelName() + '\r');
        contentInfo.append(switchProgramName(channelBeanInfo.getEpgName()));
        tvSubscribeChannelTimeInfo.setText(contentInfo.toString());

        StringBuilder changeToInfo = new StringBuilder();
        changeToInfo.append("是否替换为 ");
        changeToInfo.append(channelRequest.getChannelName() + '\r');
        changeToInfo.append(switchProgramName(channelRequest.getEpgName()) + "?");
        tvSubscribeChannelProgramName.setText(changeToInfo.toString());
    }

    private void initListener() {
        btnCancelSubscribe.setOnClickListener(view -> {
            dismiss();
        });
    }

    private void initView() {
        tvSubscribeChannelTimeInfo = findViewById(R.id.tv_subscribe_channel_time_info);
        tvSubscribeChannelProgramName = findViewById(R.id.tv_subscribe_channel_program_name);
        btnNowSubscribe = findViewById(R.id.btn_now_subscribe);
        btnCancelSubscribe = findViewById(R.id.btn_cancel_subscribe);
        tvSubscribeChannelTimeInfo.setLineSpacing(GonScreenAdapter.getInstance().scaleY(20),1);
        tvSubscribeChannelProgramName.setLineSpacing(GonScreenAdapter.getInstance().scaleY(20),1);
        btnNowSubscribe.setOnFocusChangeListener(this);
        btnCancelSubscribe.setOnFocusChangeListener(this);
    }

    /**
     * Puts a program name in 《》 brackets. A name of 12 or more characters is cut to its first 12
     * and followed by "...", so a 15-character name shows 12 plus "..." and a name of exactly 12
     * also gets "...". A 5-character name is wrapped unchanged, and null or empty is returned as
     * is.
     */
    private String switchProgramName(String programName) {
        if (!TextUtils.isEmpty(programName)) {
            if (programName.length() >= 12) {
                programName = String.format("《%s...》", programName.substring(0, 12));
            } else {
                programName = String.format("《%s》", programName);
            }
        }
        return programName;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(v);
        animator.scaleX(hasFocus ? 1.1F : 1.0F);
        animator.scaleY(hasFocus ? 1.1F : 1.0F);
        animator.translationZ(1.0F);
        animator.start();
    }

    /**
     * Call this after construction to supply the confirm action; it replaces any earlier listener
     * on that button.
     */
    public void setOnSubscribeListener(View.OnClickListener listener){
        btnNowSubscribe.setOnClickListener(listener);
    }
}
