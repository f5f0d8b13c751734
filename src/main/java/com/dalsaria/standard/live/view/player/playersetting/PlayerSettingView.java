package com.dalsaria.standard.live.view.player.playersetting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.event.paly.PlayVideoSettingEvent;
import com.dalsaria.standard.live.support.rxbus.RxBus2;
import com.dalsaria.standard.live.util.ChannelSettingEnum;
import com.dalsaria.standard.live.util.ConfigUtil;
import com.dalsaria.standard.live.view.player.listener.KeyDirectionListener;

/**
 * Settings page of the decoder: one row a decoder (hard, soft, system), the one in use marked; a
 * click hands the choice to the player screen (PlayVideoSettingEvent), which stores and applies it.
 */
public class PlayerSettingView extends GonLinearLayout {

    public GonLinearLayout llContainer;
    public KeyDirectionListener keyDirectionListener;

    public PlayerSettingView(Context context) {
        this(context, null);
        // Starts where MenuSecondView's slide-in animation begins.
        setTranslationX(-100);
        setAlpha(0.0f);
    }

    public PlayerSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.setting_choose_view, this, true);
        ((TextView) findViewById(R.id.setting_choose_tv_title)).setText(R.string.setting_player_decode_title);
        llContainer = findViewById(R.id.setting_choose_ll_container);
        addItem(ChannelSettingEnum.PLAYER_HARD_DECODE, R.string.setting_player_hard);
        addItem(ChannelSettingEnum.PLAYER_SOFT_DECODE, R.string.setting_player_soft);
        addItem(ChannelSettingEnum.PLAYER_SYSTEM_DECODE, R.string.setting_player_system);
    }

    private void addItem(ChannelSettingEnum settingEnum, int textRes) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.setting_choose_item, llContainer, false);
        ((TextView) item.findViewById(R.id.setting_choose_item_tv)).setText(textRes);
        item.setTag(settingEnum);
        item.setOnClickListener(v -> {
            showChosen(settingEnum.getType());
            RxBus2.get().post(new PlayVideoSettingEvent(settingEnum));
        });
        llContainer.addView(item);
    }

    private void showChosen(int type) {
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            View item = llContainer.getChildAt(i);
            boolean chosen = ((ChannelSettingEnum) item.getTag()).getType() == type;
            item.findViewById(R.id.setting_choose_item_iv).setVisibility(chosen ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Marks the decoder in use (the stored one, else the configured default).
     */
    public void initPlayerSetting() {
        showChosen(ConfigUtil.getPlayerEncodeType());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // As the other settings pages: BACK leaves the page, LEFT can't move focus out of it.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            keyDirectionListener.keyBack(2, 2);
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void setKeyDirectionListener(KeyDirectionListener keyDirectionListener) {
        this.keyDirectionListener = keyDirectionListener;
    }
}
