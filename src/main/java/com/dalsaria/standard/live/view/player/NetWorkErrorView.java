/*
 * Shows a network error screen whose single button opens the system settings screen; while the
 * view dispatches keys, it swallows arrow and menu keys so focus stays on that button.
 */
package com.dalsaria.standard.live.view.player;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.gonzalez.layout.GonFrameLayout;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.util.KeyCodeUtil;
import com.dalsaria.standard.live.view.BTextView;

public class NetWorkErrorView extends GonFrameLayout implements View.OnClickListener {

    public BTextView toSettingView;

    public NetWorkErrorView(Context context) {
        super(context);
        initView();
    }

    public NetWorkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NetWorkErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.net_work_error_view, this);
        toSettingView = (BTextView) findViewById(R.id.net_error_to_setting_tv);
        toSettingView.setOnClickListener(this);
        // Focus is requested during construction so the button can take the confirm key as soon as
        // the view appears.
        toSettingView.requestFocus();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (KeyCodeUtil.isLeft(event.getKeyCode()) || KeyCodeUtil.isRight(event.getKeyCode()) || KeyCodeUtil.isUp(event.getKeyCode()) || KeyCodeUtil.isDown(event.getKeyCode()) || KeyCodeUtil.isMenu(event.getKeyCode())) {
            // Returning true marks the key as handled, so arrow and menu presses never move focus;
            // other keys, such as confirm and back, go through normal dispatch.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        if (view == toSettingView) {
            try {
                // startActivity throws if no activity handles the settings action; the exception
                // is only logged and the error view stays.
                getContext().startActivity(new Intent(Settings.ACTION_SETTINGS));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
