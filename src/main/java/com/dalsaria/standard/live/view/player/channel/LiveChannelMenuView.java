package com.dalsaria.standard.live.view.player.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;

import java.util.List;

/**
 * The menu's channel part: the channel lists by category (ChannelSecondTotalView) and, beside them,
 * the selected channel's programs and dates (ChannelListThirdView).
 */
public class LiveChannelMenuView extends GonLinearLayout {

    public ChannelSecondTotalView secondTotalView;
    public ChannelListThirdView thirdView;

    public LiveChannelMenuView(Context context) {
        this(context, null);
    }

    public LiveChannelMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_live_channel_menu, this, true);
        // Both views must exist in view_live_channel_menu. Otherwise these fields stay null and
        // the setters below throw.
        secondTotalView = findViewById(R.id.view_live_channel_menu_second_total);
        thirdView = findViewById(R.id.view_live_channel_menu_third);
    }

    /**
     * Fills the channel list of category cateId (shown when that category is chosen).
     */
    public void setSecondChannelList(String cateId, List<ChannelDetailBean> channelDetailBeanList) {
        secondTotalView.setSecondChannelListByCateId(cateId, channelDetailBeanList);
    }

    /**
     * Shows the programs of the channel last asked for; callers pass the current category id.
     */
    public void setThirdChannelList(String cateId, List<CommonChannelProgramBean> commonChannelProgramBeans) {
        // cateId is not used. The programs always go to the single third view, so the caller must
        // pass those of the channel now selected.
        thirdView.setChannelThirdListData(commonChannelProgramBeans);
    }
}
