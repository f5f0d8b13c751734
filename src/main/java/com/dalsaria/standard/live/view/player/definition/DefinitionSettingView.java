package com.dalsaria.standard.live.view.player.definition;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.event.paly.PlayVideoSettingEvent;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.support.rxbus.RxBus2;
import com.dalsaria.standard.live.util.ChannelSettingEnum;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.ConfigUtil;
import com.dalsaria.standard.live.util.live.LiveJudgeUtil;
import com.dalsaria.standard.live.view.player.listener.KeyDirectionListener;

/**
 * Settings page of the video definition: one row a clarity of the config (id 1 is high definition,
 * any other super high, as in the channel setting panel), the one in use marked. A click hands the
 * choice to the player screen, which lets only a logged-in VIP switch; the mark moves only for a VIP.
 */
public class DefinitionSettingView extends GonLinearLayout {

    public GonLinearLayout llContainer;
    public KeyDirectionListener keyDirectionListener;

    public DefinitionSettingView(Context context) {
        this(context, null);
        setTranslationX(-100);
        setAlpha(0.0f);
    }

    public DefinitionSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.setting_choose_view, this, true);
        ((TextView) findViewById(R.id.setting_choose_tv_title)).setText(R.string.video_definition);
        llContainer = findViewById(R.id.setting_choose_ll_container);
        CommonConfigBean configBean = CommonSpUtil.getConfigBean();
        if (configBean != null && configBean.getClarity() != null) {
            for (CommonConfigBean.DefinitionBean definitionBean : configBean.getClarity()) {
                addItem(definitionBean.getId() == 1 ? ChannelSettingEnum.HIGH_DEFINITION : ChannelSettingEnum.SUPER_HIGH_DEFINITION, definitionBean.getName());
            }
        }
        showChosen(ConfigUtil.getVideoDefinitionType());
    }

    private void addItem(ChannelSettingEnum settingEnum, String text) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.setting_choose_item, llContainer, false);
        ((TextView) item.findViewById(R.id.setting_choose_item_tv)).setText(text);
        item.setTag(settingEnum);
        item.setOnClickListener(v -> {
            if (LiveJudgeUtil.isVip()) {
                showChosen(settingEnum.getType());
            }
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

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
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
