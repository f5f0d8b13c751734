package com.dalsaria.standard.live.view.player.playersetting;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.util.ChannelSettingEnum;
import com.dalsaria.standard.live.util.ConfigUtil;
import com.dalsaria.standard.live.view.player.SettingChooseView;

/**
 * Settings page of the decoder: one row a decoder (hard, soft, system), the one in use marked.
 */
public class PlayerSettingView extends SettingChooseView {

    public PlayerSettingView(Context context) {
        this(context, null);
        // As the other settings pages, only the view built in code starts hidden.
        startHidden();
    }

    public PlayerSettingView(Context context, AttributeSet attrs) {
        super(context, attrs, R.string.setting_player_decode_title);
        addItem(ChannelSettingEnum.PLAYER_HARD_DECODE, context.getString(R.string.setting_player_hard));
        addItem(ChannelSettingEnum.PLAYER_SOFT_DECODE, context.getString(R.string.setting_player_soft));
        // Rows appear in this fixed order. Nothing is marked until initPlayerSetting runs, unlike
        // DefinitionSettingView, which marks in its constructor.
        addItem(ChannelSettingEnum.PLAYER_SYSTEM_DECODE, context.getString(R.string.setting_player_system));
    }

    /**
     * Marks the decoder in use (the stored one, else the configured default).
     */
    public void initPlayerSetting() {
        showChosen(ConfigUtil.getPlayerEncodeType());
    }
}
