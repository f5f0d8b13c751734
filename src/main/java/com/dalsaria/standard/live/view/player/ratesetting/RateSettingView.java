package com.dalsaria.standard.live.view.player.ratesetting;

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
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.view.player.listener.KeyDirectionListener;

/**
 * Settings page of the picture ratio: one row a ratio, the stored one marked; a click hands the
 * choice to the player screen (PlayVideoSettingEvent), which stores and applies it.
 */
public class RateSettingView extends GonLinearLayout {

    public GonLinearLayout llContainer;
    public KeyDirectionListener keyDirectionListener;

    public RateSettingView(Context context) {
        this(context, null);
        // Starts where MenuSecondView's slide-in animation begins.
        setTranslationX(-100);
        setAlpha(0.0f);
    }

    public RateSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.setting_choose_view, this, true);
        ((TextView) findViewById(R.id.setting_choose_tv_title)).setText(R.string.setting_movie_size);
        llContainer = findViewById(R.id.setting_choose_ll_container);
        addItem(ChannelSettingEnum.FIT_SCREEN, R.string.fit_screen);
        addItem(ChannelSettingEnum.FULL_SCREEN, R.string.full_screen);
        addItem(ChannelSettingEnum.SIXTEEN_TO_NINE, R.string.rate1);
        addItem(ChannelSettingEnum.FOUR_TO_THREE, R.string.rate2);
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
     * Marks the stored ratio (16:9 when none is stored, as the player screen reads it).
     */
    public void initPlayRatio() {
        showChosen(CommonSpUtil.getInt(CommonSpUtil.SpKey.SCREEN_SIZE_KEY, ChannelSettingEnum.SIXTEEN_TO_NINE.getType()));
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
