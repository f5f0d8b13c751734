/*
 * Handler that shows posted text in a TextView: a message with what 100 sets the view's text to
 * msg.obj.toString(), and other codes are ignored.
 */
package com.dalsaria.standard.live.util;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class SpeedWeakHandler extends Handler {
    public static final String TAG = "SpeedWeakHandler";
    /**
     * Held weakly so queued messages do not keep the view alive, and once the view is collected,
     * messages for it are ignored.
     */
    public WeakReference<TextView> textViewWeakReference;

    public SpeedWeakHandler(TextView textView) {
        this.textViewWeakReference = new WeakReference<>(textView);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                if (textViewWeakReference.get() != null) {
                    textViewWeakReference.get().setText(msg.obj.toString());
                }
                break;
        }
        super.handleMessage(msg);
    }
}
