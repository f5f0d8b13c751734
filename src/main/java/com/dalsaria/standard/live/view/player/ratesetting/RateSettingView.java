package com.dalsaria.standard.live.view.player.ratesetting;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.util.ChannelSettingEnum;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.view.player.SettingChooseView;

/**
 * Settings page of the picture ratio: one row a ratio, the stored one marked.
 */
public class RateSettingView extends SettingChooseView {

    public RateSettingView(Context context) {
        this(context, null);
        startHidden();
    }

    public RateSettingView(Context context, AttributeSet attrs) {
        super(context, attrs, R.string.setting_movie_size);
        addItem(ChannelSettingEnum.FIT_SCREEN, context.getString(R.string.fit_screen));
        addItem(ChannelSettingEnum.FULL_SCREEN, context.getString(R.string.full_screen));
        addItem(ChannelSettingEnum.SIXTEEN_TO_NINE, context.getString(R.string.rate1));
        // The labels come from these string resources in this order. No row is marked until
        // initPlayRatio runs.
        addItem(ChannelSettingEnum.FOUR_TO_THREE, context.getString(R.string.rate2));
    }

    /**
     * Marks the stored ratio (16:9 when none is stored, as the player screen reads it).
     */
    public void initPlayRatio() {
        // The default here must match the one the player screen uses. Otherwise, with nothing
        // stored, the page marks a ratio other than the one on screen.
        showChosen(CommonSpUtil.getInt(CommonSpUtil.SpKey.SCREEN_SIZE_KEY, ChannelSettingEnum.SIXTEEN_TO_NINE.getType()));
    }
}
