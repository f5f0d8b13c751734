/*
 * Reminder dialog for a subscribed programme. The constructor fills the message with the channel
 * and programme names and makes cancel dismiss. setOnChannelPlayListener wires the play button: on
 * click, the subscription is copied field by field into a new LocalChannelSubScribeBean and passed
 * to the listener. The dialog is not dismissed on play.
 */
package com.dalsaria.standard.live.dialog;

import android.app.Dialog;
import android.content.Context;

import com.dalsaria.gonzalez.view.GonButton;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.bean.LocalChannelSubScribeBean;
import com.dalsaria.standard.live.bean.SubscribeChannelBean;

/**
 * Pushed reminder that a subscribed programme starts: "watch" hands the subscription to the
 * listener, "cancel" closes.
 */
public class DialogChannelNotification extends Dialog {
    /**
     * Read again on each play click, while the message text is set only once. Replacing this field
     * later changes what the listener receives but not what is shown.
     */
    public SubscribeChannelBean subscribeChannelBean;
    public GonButton btnPlay;

    /**
     * The bean must not be null, because its names are read right away to build the message.
     */
    public DialogChannelNotification(SubscribeChannelBean subscribeChannelBean, Context context) {
        super(context, R.style.DialogBase);
        this.subscribeChannelBean = subscribeChannelBean;
        setContentView(R.layout.dialog_channel_notification);
        GonTextView tvInfo = findViewById(R.id.dialog_channel_notification_tv_info);
        tvInfo.setText(context.getString(R.string.dialog_channel_notification_info,
                subscribeChannelBean.getChannelName(), subscribeChannelBean.getEpgName()));
        btnPlay = findViewById(R.id.dialog_channel_notification_btn_play);
        GonButton btnCancel = findViewById(R.id.dialog_channel_notification_btn_cancel);
        btnCancel.setOnClickListener(v -> dismiss());
    }

    public void setOnChannelPlayListener(OnChannelPlayListener listener) {
        // A later call replaces the earlier listener on the button.
        btnPlay.setOnClickListener(v -> {
            // A new bean is built for each click, so the listener can keep it without sharing
            // state with the dialog.
            LocalChannelSubScribeBean bean = new LocalChannelSubScribeBean();
            bean.setChannelId(subscribeChannelBean.getChannelId());
            bean.setCateId(subscribeChannelBean.getCateId());
            bean.setChannelName(subscribeChannelBean.getChannelName());
            bean.setEpgId(subscribeChannelBean.getEpgId());
            bean.setEpgName(subscribeChannelBean.getEpgName());
            bean.setStartTime(subscribeChannelBean.getStartTime());
            listener.onChannelPlay(bean);
        });
    }

    public interface OnChannelPlayListener {
        void onChannelPlay(LocalChannelSubScribeBean localChannelSubScribeBean);
    }
}
