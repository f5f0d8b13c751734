/*
 * Builds the about-us settings panel: it inflates its layout, shows a fixed version text and makes
 * the user-agreement and privacy-policy rows show a "coming soon" toast when clicked. Key handling
 * consumes back and left presses. A back press is passed to the KeyDirectionListener. That
 * listener is called without a null check, so setKeyDirectionListener must run before the panel
 * can receive a back press.
 */
package com.dalsaria.standard.live.view.player.about;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.util.ToastUtils;
import com.dalsaria.standard.live.view.player.listener.KeyDirectionListener;

public class AboutUsSettingView extends GonLinearLayout {

    public DBTextView tvVersionName;
    public DBRelativeLayout llUserAgreen;
    public DBRelativeLayout llPrivacyPolicy;
    public DBTextView viewSettingTvPlayerSetting;
    public DBRelativeLayout viewSettingAboutVersionRoot;
    public KeyDirectionListener keyDirectionListener;

    /**
     * Delegates to the two-argument constructor and then starts the panel shifted 100 px left and
     * fully transparent; instances inflated from XML go through the two-argument constructor only
     * and do not get this offset.
     */
    public AboutUsSettingView(Context context) {
        this(context, null);
        setTranslationX(-100);
        setAlpha(0.0f);
    }

    public AboutUsSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the inflated rows children of the panel, which is what lets
        // the findViewById calls below resolve them before initData and initListener use them.
        LayoutInflater.from(context).inflate(R.layout.setting_about_us_view, this, true);
        viewSettingAboutVersionRoot = findViewById(R.id.view_setting_about_version_root);
        tvVersionName = findViewById(R.id.tv_version_name);
        viewSettingTvPlayerSetting = findViewById(R.id.view_setting_tv_player_setting);
        llUserAgreen = findViewById(R.id.view_setting_about_user_agreen);
        llPrivacyPolicy = findViewById(R.id.view_setting_about_privacy_policy);
        initData();
        initListener();

    }

    private void initData() {
        tvVersionName.setText("当前版本1.0.0-tv-bsl");
    }

    private void initListener() {
        llUserAgreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(R.string.coming_soon);
            }
        });
        llPrivacyPolicy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(R.string.coming_soon);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down event is matched, so the back key's up event still reaches
        // super.dispatchKeyEvent.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            keyDirectionListener.keyBack(2, 2);
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            // A left press is consumed without any action, so focus search never moves focus out
            // of the panel to the left.
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    public void setKeyDirectionListener(KeyDirectionListener keyDirectionListener) {
        this.keyDirectionListener = keyDirectionListener;
    }
}
