/*
 * Shows a dialog with links to the user protocol and privacy protocol pages and an agree button.
 * The user cannot close it by touching outside. Agreeing saves a flag in shared preferences and
 * dismisses the dialog. The back key uses a double-press rule: the first press shows a toast, and
 * a second press within 3000 ms calls the registered back listener.
 */
package com.dalsaria.standard.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.html.HtmlActivity;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.util.ToastUtils;

/**
 * des:用户协议弹窗
 */
public class DialogUserAgreen extends Dialog implements View.OnClickListener {
    public GonTextView userProtocol, secretProtocol, agreeAndContinue;
    /**
     * Time of the last back press that showed the toast. It starts at 0 and is reset only when
     * more than 3000 ms have passed since the stored time.
     */
    public long firstClickBackTime;
    public onBackListener onBackListener;

    public DialogUserAgreen(Context context, String url) {
        super(context, R.style.DialogBase);
        setContentView(R.layout.dialog_user_agreen);

        userProtocol = findViewById(R.id.dialog_agree_user_protocol_tv);
        secretProtocol = findViewById(R.id.dialog_agree_secret_protocol_tv);
        agreeAndContinue = findViewById(R.id.dialog_user_agree_continue_tv);
        agreeAndContinue.requestFocus();
        userProtocol.setOnClickListener(this);
        secretProtocol.setOnClickListener(this);
        agreeAndContinue.setOnClickListener(this);

        // With cancel disabled, the back key goes to onBackPressed instead of dismissing the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onBackPressed() {
        long currentTimeMill = TimeUtil.getCurrentTimeMill();
        // For example, a press at 10000 stores 10000 and toasts. A press at 12000 gives 2000 <
        // 3000 and calls the listener. A press at 14000 instead would toast again and store 14000.
        if (currentTimeMill - firstClickBackTime < 3000) {
            if (onBackListener != null) {
                onBackListener.onDialogBack();
            }
        } else {
            firstClickBackTime = currentTimeMill;
            ToastUtils.show(ResUtil.getString(R.string.again_press_back_live));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == userProtocol) {
            // Both links open the same protocol page, and the index query value selects the tab: 0
            // here, 1 for the privacy link.
            HtmlActivity.startHtmlActivity(getContext(), CommonConstant.HtmlUrlConstant.HTML_USER_PROTOCOL + "?index=0");
        } else if (v == secretProtocol) {
            HtmlActivity.startHtmlActivity(getContext(), CommonConstant.HtmlUrlConstant.HTML_USER_PROTOCOL + "?index=1");
        } else if (v == agreeAndContinue) {
            // The flag is written before dismissing, so it is saved even if a dismiss listener
            // reacts.
            CommonSpUtil.putBoolean(CommonSpUtil.SpKey.LOOK_USER_AGREEN, true);
            dismiss();
        }
    }

    public void setOnBackListener(onBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    public interface onBackListener {
        void onDialogBack();
    }
}
