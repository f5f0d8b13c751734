/*
 * Dialog that cannot be cancelled and takes over the remote keys: back, up and down go to
 * listeners the caller sets instead of closing it. The button text reflects the login state read
 * at construction and can be refreshed with setButtonText. A click calls onVipClickListener. Both
 * listeners are plain fields; while they are unset, these keys are still consumed and clicks do
 * nothing.
 */
package com.dalsaria.standard.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import com.dalsaria.gonzalez.view.GonButton;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.util.CommonSpUtil;

/**
 * Shown when a paid channel's try-see time is used up: the button leads to the member screen
 * (or to login first), up/down switch to another channel, back leaves the screen.
 */
public class DialogTrySeeOver extends Dialog {
    public GonButton btnVip;
    public OnDialogListener onDialogListener;
    public OnBackListener onBackListener;

    public DialogTrySeeOver(Context context) {
        super(context, R.style.DialogBase);
        setContentView(R.layout.dialog_try_see_over);
        // Stops the default back handling and touches outside from closing the dialog. Back is
        // handled in onKeyDown instead.
        setCancelable(false);
        btnVip = findViewById(R.id.dialog_try_see_over_btn_vip);
        setButtonText(CommonSpUtil.isLogin());
        btnVip.setOnClickListener(v -> {
            if (onDialogListener != null) {
                onDialogListener.onVipClickListener();
            }
        });
    }

    /**
     * Call this again after the login state changes, because the constructor reads it only once.
     */
    public void setButtonText(boolean isLogin) {
        btnVip.setText(isLogin ? R.string.try_see_over_buy_member : R.string.try_see_over_login_buy_member);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true even when no listener is set, so these keys never reach the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (onDialogListener != null) {
                // Passes true for up and false for down.
                onDialogListener.onSwitchUp(keyCode == KeyEvent.KEYCODE_DPAD_UP);
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onBackListener != null) {
                onBackListener.onDialogBack();
            }
            return true;
        }
        // Other keys, such as the centre key, go to the default handling, so the button can still
        // be clicked.
        return super.onKeyDown(keyCode, event);
    }

    public void setOnDialogKeyListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    public interface OnBackListener {
        void onDialogBack();
    }

    public interface OnDialogListener {
        void onSwitchUp(boolean isUpSwitch);

        void onVipClickListener();
    }
}
