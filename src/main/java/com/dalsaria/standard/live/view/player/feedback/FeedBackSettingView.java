/*
 * Inflates the feedback layout and binds the QR image and the two buttons. Each button click
 * becomes a FeedBackEvent posted on the default EventBus, where a subscriber handles it. The QR
 * image is drawn only when setQrCode is called, not when the view is built. The back key is handed
 * to the KeyDirectionListener, which must be set before a back key reaches this view.
 */
package com.dalsaria.standard.live.view.player.feedback;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.palaemon.view.DBButton;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.event.feedback.FeedBackEvent;
import com.dalsaria.standard.live.util.DBIdUtils;
import com.dalsaria.standard.live.util.QRCodeUtil;
import com.dalsaria.standard.live.view.player.listener.KeyDirectionListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings page "report a problem": a QR code of this device (MAC and device id) to give to
 * support, a button that uploads the log ("crash_log") and one that reports the device ("device");
 * the player screen sends both.
 */
public class FeedBackSettingView extends GonLinearLayout {

    public GonImageView ivQrCode;
    public DBButton btnUploadLog;
    public DBButton btnReportDevice;
    public KeyDirectionListener keyDirectionListener;

    /**
     * This constructor also starts the page shifted 100 pixels left and fully transparent, so it
     * stays hidden until something animates it in. The XML constructor leaves it visible.
     */
    public FeedBackSettingView(Context context) {
        this(context, null);
        setTranslationX(-100);
        setAlpha(0.0f);
    }

    public FeedBackSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.setting_feedback_view, this, true);
        ivQrCode = findViewById(R.id.setting_feedback_iv_qr_code);
        btnUploadLog = findViewById(R.id.setting_feedback_btn_upload_log);
        btnReportDevice = findViewById(R.id.setting_feedback_btn_report_device);
        // The upload event carries no content. The report event carries the brand and model joined
        // by a space.
        btnUploadLog.setOnClickListener(v -> postFeedBack("crash_log", null));
        btnReportDevice.setOnClickListener(v -> postFeedBack("device", Build.BRAND + " " + Build.MODEL));
    }

    private void postFeedBack(String message, String content) {
        FeedBackEvent feedBackEvent = new FeedBackEvent();
        feedBackEvent.setMessage(message);
        feedBackEvent.setContent(content);
        EventBus.getDefault().post(feedBackEvent);
    }

    /**
     * The QR text is two lines, "mac:…" and "deviceId:…". Width and height both use the same 300
     * scaled to the screen, so the image is square.
     */
    public void setQrCode() {
        String content = "mac:" + DBIdUtils.getMac(getContext()) + "\ndeviceId:" + DBIdUtils.getDeviceId(getContext());
        int size = GonScreenAdapter.getInstance().scaleX(300);
        ivQrCode.setImageBitmap(QRCodeUtil.createQrBlackBitmap(content, size, size));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On key down, back is passed on as layer type 2 with current layer 2 (a settings page)
        // and consumed here.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            keyDirectionListener.keyBack(2, 2);
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                && btnUploadLog.hasFocus()) {
            // Left is swallowed while the upload button holds focus, so focus can't leave the page
            // leftwards from it. Every other key goes through normal dispatch.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void setKeyDirectionListener(KeyDirectionListener keyDirectionListener) {
        this.keyDirectionListener = keyDirectionListener;
    }
}
