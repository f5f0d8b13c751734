/*
 * Exit confirmation dialog for the full-screen video activity. Cancel only dismisses the dialog,
 * while OK dismisses it and finishes the activity. The constructor finds the views, wires click
 * and focus listeners, then fills the QR images and title from the cached common config. Focused
 * buttons grow slightly and switch their text colour, giving TV-style focus feedback.
 */
package com.dalsaria.standard.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.dalsaria.gonzalez.layout.GonFrameLayout;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.palaemon.view.DBButton;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.fullplay.FullPlayVideoActivity;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.util.BranchAreaManager;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.QRCodeUtil;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.util.imageproxy.LoadImageProxy;
import com.dalsaria.standard.live.util.imageproxy.RoundTransform;

public class ExitDialog extends Dialog implements View.OnClickListener, View.OnFocusChangeListener {

    public GonTextView tvTitle;
    public GonImageView ivQrCode, ivQrTvHome;
    public DBButton btnCancel;
    public DBButton btnOk;
    public GonFrameLayout flImage;
    public FullPlayVideoActivity mContext;
    public FrameLayout flQRHomeRoot;

    public ExitDialog(Context context) {
        super(context, R.style.DialogBase);
        setContentView(R.layout.dialog_exit);
        // The cast throws ClassCastException unless the dialog is built with a
        // FullPlayVideoActivity, and onClick relies on it to finish that activity.
        mContext = (FullPlayVideoActivity) context;
        initView();
        initListener();
        // Must run after initView, because it writes to the view fields that initView assigns.
        setExitQrCodeContent();
    }

    private void initListener() {
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        btnCancel.setOnFocusChangeListener(this);
        btnOk.setOnFocusChangeListener(this);
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        ivQrCode = findViewById(R.id.iv_qr_code);
        btnCancel = findViewById(R.id.btn_cancel);
        btnOk = findViewById(R.id.btn_ok);
        flImage = findViewById(R.id.fl_img);
        ivQrTvHome = findViewById(R.id.iv_qr_tv_home);
        flQRHomeRoot = findViewById(R.id.fl_qr_home_root);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_ok) {
            dismiss();
            mContext.finish();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus scales the button to 110% and sets white text; losing focus returns it to normal
        // size with 85% alpha white text.
        ViewPropertyAnimatorCompat animatorAgent = ViewCompat.animate(v);
        animatorAgent.scaleX(hasFocus ? 1.1f : 1f);
        animatorAgent.scaleY(hasFocus ? 1.1f : 1f);
        // translationZ is set to 1 for both focus states.
        animatorAgent.translationZ(1.0f);
        animatorAgent.start();
        ((DBButton) v).setTextColor(
                hasFocus ? mContext.getResources().getColor(R.color.white)
                        : mContext.getResources().getColor(R.color.alpha_85_white));
    }

    public void setExitQrCodeContent() {
        CommonConfigBean commonConfigBean = CommonSpUtil.getConfigBean();
        if (commonConfigBean != null) {

            // On the TV home branch, the extra QR is shown only when the saved flag is true and
            // the saved quit URL is non-empty. It is drawn as a 1110 by 500 design-pixel bitmap.
            // If those checks fail, the frame keeps whatever visibility the layout gives it.
            if (BranchAreaManager.isTVHome()) {
                if (CommonSpUtil.getBoolean(
                        CommonSpUtil.SpKey.QUIT_URL_NOT_NULL, false)
                        && !TextUtils.isEmpty(
                        CommonSpUtil.getString(CommonSpUtil.SpKey.QUIT_URL, ""))) {
                    Bitmap quitBitmap = QRCodeUtil.createQrBlackBitmap(
                            CommonSpUtil.getString(CommonSpUtil.SpKey.QUIT_URL, ""), ResUtil.px2GonX(1110), ResUtil.px2GonY(500));
                    if (quitBitmap != null) {
                        ivQrTvHome.setImageBitmap(quitBitmap);
                        flQRHomeRoot.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                // Other branches always hide the TV home QR frame.
                flQRHomeRoot.setVisibility(View.GONE);
            }

            // The exit QR is loaded as an image URL with 20-unit rounded corners and a
            // placeholder. When the URL is empty, ivQrCode keeps its layout content.
            if (!TextUtils.isEmpty(commonConfigBean.getExitQrcode())) {
                LoadImageProxy.loadRoundCornerImage(mContext, commonConfigBean.getExitQrcode(), R.drawable.exit_place_holder, ivQrCode, new RoundTransform(20));
            }
            if (!TextUtils.isEmpty(commonConfigBean.getExitQrcodeTips())) {
                tvTitle.setText(commonConfigBean.getExitQrcodeTips());
            } else {
                // With a config present but no tips, the title is cleared rather than left at the
                // layout text.
                tvTitle.setText("");
            }
        } else {
            // No cached config: only the fallback title is set, and neither QR view is touched.
            tvTitle.setText(mContext.getString(R.string.exit_basic));
        }
    }


}
