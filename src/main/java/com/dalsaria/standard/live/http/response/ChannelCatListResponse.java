/*
 * Wraps the list of collected ChannelDetailBean rows. The list stays null until it is set, so
 * check it before iterating.
 */
package com.dalsaria.standard.live.http.response;

import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import java.util.List;

/**
 * Channels the user collected (/user/channellist).
 */
public class ChannelCatListResponse {

    public List<ChannelDetailBean> list;

    public List<ChannelDetailBean> getList() {
        return list;
    }

    public void setList(List<ChannelDetailBean> list) {
        this.list = list;
    }
}
