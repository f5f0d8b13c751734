/*
 * Adds to the default viewer delegate a full-screen loading dialog that plays a looping Lottie
 * animation above a tip text. The dialog is built on the first show and reused after that, and
 * every show restarts the animation. Each dismissal, including one caused by cancelLoadingDialog,
 * is passed on to an optional OnBaseViewerDelegateListener. Message resource ids are turned into
 * strings through ResUtil before they reach the string overloads.
 */
package com.dalsaria.standard.live.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalsaria.gonzalez.layout.GonRelativeLayout;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.mvparchitecture.viewer.ViewerDelegateDefault;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.util.LottieHelper;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.view.GonLottieAnimationView;
import com.dalsaria.xlog.XLog;

public class BaseViewerDelegate extends ViewerDelegateDefault implements DialogInterface.OnDismissListener {

    /**
     * Null until the first show; after that the same dialog is shown and cancelled again and
     * again.
     */
    public Dialog loadingDialog;
    public GonLottieAnimationView mAnimationView;
    public OnBaseViewerDelegateListener onBaseViewerDelegateListener;

    public BaseViewerDelegate(Context context) {
        super(context);
    }


    private void showLoadingMessageDialog(String message) {
        if (!checkViewer()) {
            return;
        }

        // The tip text is set only while the dialog is built, so later calls keep showing the
        // first message.
        if (loadingDialog == null) {
            Context ctx = mContextRef.get();
            // With a non-null root and no attach flag, inflate attaches the layout to the new
            // GonRelativeLayout and returns that root, which is why the views below are found
            // through dialogView.
            View dialogView = LayoutInflater.from(ctx)
                    .inflate(R.layout.dialog_loading_base, new GonRelativeLayout(ctx));
            mAnimationView = dialogView.findViewById(R.id.loading);
            mAnimationView.setGonHeight(160);
            mAnimationView.setGonWidth(160);
            GonTextView gonTextView = dialogView.findViewById(R.id.tipTextView);
            gonTextView.setText(message);
            mAnimationView.setImageAssetsFolder(LottieHelper.getLottieImageFolder());
            mAnimationView.setAnimation(LottieHelper.loadLottieFile("data_loading.json"));
            mAnimationView.loop(true);
            mAnimationView.playAnimation();
            loadingDialog = new Dialog(mContextRef.get(), R.style.DialogBase);
            loadingDialog.setContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            loadingDialog.setCanceledOnTouchOutside(false);
            // With this delegate as dismiss listener, every dismissal, by cancel or otherwise,
            // reaches onDismiss.
            loadingDialog.setOnDismissListener(this);
        }

        if (loadingDialog != null) {
            loadingDialog.show();
            // Playback starts on every show, not only when the dialog is built, so a reused dialog
            // animates again; the tag is stamped with TimeUtil's current time at each show.
            mAnimationView.playAnimation();
            mAnimationView.setTag(TimeUtil.getCurrentTimeMill());
        }
    }

    @Override
    public void cancelLoadingDialog() {
        // Does nothing before the first show. Dialog.cancel also dismisses the dialog, so
        // onDismiss and the listener run afterwards.
        if (loadingDialog != null) {
            try {
                loadingDialog.cancel();
            } catch (Exception e) {
                XLog.e("BaseViewer", e);
                loadingDialog.cancel();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (onBaseViewerDelegateListener != null) {
            onBaseViewerDelegateListener.onLoadingDialogDismiss();
        }
    }

    public void setOnBaseViewerDelegateListener(OnBaseViewerDelegateListener onBaseViewerDelegateListener) {
        this.onBaseViewerDelegateListener = onBaseViewerDelegateListener;
    }

    @Override
    public void showToast(String message) {
        // Only logs the message; nothing after the checkViewer() test displays it.
        XLog.d("zxh", "showToast:" + message);
        if (!checkViewer()) {
            return;
        }
    }

    @Override
    public void showToast(int msg_id) {
        showToast(ResUtil.getString(msg_id));
    }

    @Override
    public void showLoadingDialog(String message) {
        showLoadingMessageDialog(message);
    }

    @Override
    public void showLoadingDialog(int msg_id) {
        showLoadingMessageDialog(ResUtil.getString(msg_id));
    }

    public interface OnBaseViewerDelegateListener {
        void onLoadingDialogDismiss();
    }
}
