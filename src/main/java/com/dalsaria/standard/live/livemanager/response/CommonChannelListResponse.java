/*
 * Result of a channel-list request: the category it answers for and that category's channels as
 * ChannelDetailBean rows.
 */
package com.dalsaria.standard.live.livemanager.response;

import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import java.util.List;

/**
 * Channels of one category.
 */
public class CommonChannelListResponse {

    public String cateId;
    /**
     * The list is stored by reference as set; nothing here copies it or guards against null.
     */
    public List<ChannelDetailBean> channelDetailBeans;

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public List<ChannelDetailBean> getChannelDetailBeans() {
        return channelDetailBeans;
    }

    public void setChannelDetailBeans(List<ChannelDetailBean> channelDetailBeans) {
        this.channelDetailBeans = channelDetailBeans;
    }
}
