/*
 * Confirmation dialog whose views are bound in the constructor. Before showing it, the caller
 * calls setOnOKListener to format the title with the channel name and attach the OK action. Cancel
 * dismisses on its own, while OK runs only the caller's listener, which has to close the dialog
 * itself if it should close.
 */
package com.dalsaria.standard.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dalsaria.gonzalez.view.GonButton;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.standard.live.R;

/**
 * Asks whether the playing channel should leave the favourites; OK runs the caller's listener,
 * cancel only closes.
 */
public class DialogCancelCollect extends Dialog {
    public GonTextView tvTitle;
    public GonButton btnOk;
    public GonButton btnCancel;

    public DialogCancelCollect(Context context) {
        super(context, R.style.DialogBase);
        setContentView(R.layout.dialog_cancel_collect);
        tvTitle = findViewById(R.id.dialog_cancel_collect_tv_title);
        btnOk = findViewById(R.id.dialog_cancel_collect_btn_ok);
        btnCancel = findViewById(R.id.dialog_cancel_collect_btn_cancel);
        btnCancel.setOnClickListener(v -> dismiss());
    }

    /**
     * A null or empty name becomes an empty string in the formatted title. Focus then moves to OK
     * so that a confirming key press acts on it at once.
     */
    public void setOnOKListener(String channelName, View.OnClickListener listener) {
        tvTitle.setText(getContext().getString(R.string.dialog_cancel_collect_title,
                TextUtils.isEmpty(channelName) ? "" : channelName));
        btnOk.setOnClickListener(listener);
        btnOk.requestFocus();
    }
}
