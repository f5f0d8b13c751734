/*
 * Shows a dialog with a text line and a QR code for a given address, with a deviceToken query
 * parameter added that joins the device id and the app key. The QR bitmap is drawn in a task
 * posted to the image view, once the view has a measured size. Two back presses within three
 * seconds are passed to an OnBackListener, while a single press only shows a toast. Two helpers
 * rewrite the IP shift record kept in shared preferences, setting its time to now or to zero.
 */
package com.dalsaria.standard.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.bean.IpShiftBean;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.DBIdUtils;
import com.dalsaria.standard.live.util.FastJsonUtil;
import com.dalsaria.standard.live.util.QRCodeUtil;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.util.ToastUtils;
import com.dalsaria.xlog.XLog;

public class DialogReLocation extends Dialog {

    /**
     * Built once in the constructor and read later by the posted QR task.
     */
    public StringBuffer mQcCodeUrl;
    public String mReLocationText;
    public Context mContext;

    /**
     * 监听返回键点击事件
     */
    public OnBackListener onBackListener;
    /**
     * Starts at 0, so the first back press always falls outside the three-second window.
     */
    public long firstClickBackTime;

    public DialogReLocation(Context context, String reLocationQcCodeUrl, String reLocationText) {
        super(context, R.style.DialogBase);
        mContext = context;
        mReLocationText = reLocationText;
        mQcCodeUrl = new StringBuffer(reLocationQcCodeUrl);
        if (!TextUtils.isEmpty(mQcCodeUrl)) {
            // Picks the separator: a "?" after the first character means the address already has a
            // query, so "&" is added; otherwise "?" is added. For example, "a?b=1" becomes
            // "a?b=1&deviceToken=<id>_<key>" and "a" becomes "a?deviceToken=<id>_<key>".
            if (reLocationQcCodeUrl.lastIndexOf("?") > 0) {
                mQcCodeUrl.append("&");
            } else {
                mQcCodeUrl.append("?");
            }
            mQcCodeUrl.append("deviceToken=" + DBIdUtils.getDeviceId(mContext)+"_"+DalsaRiaLive.getInstance().getAppKey());
        }
        XLog.i("testUrl", mQcCodeUrl.toString());
        setContentView(R.layout.dialog_re_location);
        GonTextView tvShift = findViewById(R.id.dialog_re_location_tv_shift);
        GonImageView ivQrCode = findViewById(R.id.dialog_re_location_iv_qrCode);
        // Empty text leaves the layout's default text.
        if (!TextUtils.isEmpty(mReLocationText)) {
            tvShift.setText(mReLocationText);
        }
        // The QR code is drawn in a posted task because the view's width and height are 0 before
        // layout; if the width is still 0 when the task runs, no image is set.
        if (!TextUtils.isEmpty(reLocationQcCodeUrl)) {
            //二维码生成
            ivQrCode.post(() -> {
                if (ivQrCode != null) {
                    int width = ivQrCode.getWidth();
                    int height = ivQrCode.getHeight();
                    if(width>0){
                        ivQrCode.setImageBitmap(QRCodeUtil.createQrBlackBitmap(mQcCodeUrl.toString(), width, height));
                    }
                }
            });
        }
    }

    /**
     * 清除IP迁移系统记录的时间戳。
     */
    public void clearIpShiftTimeSP() {
        // Parses the stored JSON record, sets its time to 0 and writes it back; if nothing is
        // stored, preferences are left unchanged.
        String ipShiftRequestData = CommonSpUtil.getString(CommonSpUtil.SpKey.IP_SHIFT_REQUEST_DATA, "");
        if (!TextUtils.isEmpty(ipShiftRequestData)) {
            IpShiftBean ipShiftBean = FastJsonUtil.getInstance().fromJson(ipShiftRequestData, IpShiftBean.class);
            ipShiftBean.setIpShiftTime(0L);
            CommonSpUtil.putString(CommonSpUtil.SpKey.IP_SHIFT_REQUEST_DATA, FastJsonUtil.getInstance().toJson(ipShiftBean));
        }
    }

    @Override
    public void onBackPressed() {
        long secondClickBackTime = TimeUtil.getCurrentTimeMill();
        // Example: a first press at 10000 ms shows the toast and records 10000; a press at 12500
        // ms gives 2500 < 3000 and calls the listener. The recorded time is not updated on
        // success, and super.onBackPressed is never called, so back alone never closes this
        // dialog.
        if (secondClickBackTime - firstClickBackTime < 3000L) {
            if (onBackListener != null) {
                onBackListener.onDialogBack();
            }
        } else {
            firstClickBackTime = secondClickBackTime;
            ToastUtils.show(ResUtil.getString(R.string.again_press_back_live));
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 设置返回键点击事件监听
     */
    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    /**
     * 点击返回键监听
     */
    public interface OnBackListener {
        void onDialogBack();
    }

    /**
     * 写入此时时间到SP
     */
    public void writeIpShiftTimeToSp() {
        String ipShiftRequestData = CommonSpUtil.getString(CommonSpUtil.SpKey.IP_SHIFT_REQUEST_DATA, "");
        if (!TextUtils.isEmpty(ipShiftRequestData)) {
            IpShiftBean ipShiftBean = FastJsonUtil.getInstance().fromJson(ipShiftRequestData, IpShiftBean.class);
            // Same read-modify-write as clearIpShiftTimeSP, but stamps the current time instead of
            // 0.
            ipShiftBean.setIpShiftTime(TimeUtil.getCurrentTimeMill());
            CommonSpUtil.putString(CommonSpUtil.SpKey.IP_SHIFT_REQUEST_DATA, FastJsonUtil.getInstance().toJson(ipShiftBean));
        }
    }
}
