package com.dalsaria.standard.live.view.player.definition;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.util.ChannelSettingEnum;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.ConfigUtil;
import com.dalsaria.standard.live.util.live.LiveJudgeUtil;
import com.dalsaria.standard.live.view.player.SettingChooseView;

/**
 * Settings page of the video definition: one row a clarity of the config (id 1 is high definition,
 * any other super high, as in the channel setting panel), the one in use marked. The player screen
 * lets only a logged-in VIP switch; the mark moves only for a VIP.
 */
public class DefinitionSettingView extends SettingChooseView {

    public DefinitionSettingView(Context context) {
        this(context, null);
        // Only a view built in code starts hidden. One inflated from XML through the two-argument
        // constructor shows as laid out.
        startHidden();
    }

    public DefinitionSettingView(Context context, AttributeSet attrs) {
        super(context, attrs, R.string.video_definition);
        CommonConfigBean configBean = CommonSpUtil.getConfigBean();
        // With no config or no clarity list, the page has its title and no rows.
        if (configBean != null && configBean.getClarity() != null) {
            for (CommonConfigBean.DefinitionBean definitionBean : configBean.getClarity()) {
                // Every id other than 1 maps to super high. Two such entries share one type and
                // are marked together.
                addItem(definitionBean.getId() == 1 ? ChannelSettingEnum.HIGH_DEFINITION : ChannelSettingEnum.SUPER_HIGH_DEFINITION, definitionBean.getName());
            }
        }
        // The mark is set here and on a VIP's click only. A definition changed elsewhere shows
        // once a new view is made.
        showChosen(ConfigUtil.getVideoDefinitionType());
    }

    @Override
    protected boolean marksChoice() {
        return LiveJudgeUtil.isVip();
    }
}
