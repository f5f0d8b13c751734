package com.dalsaria.standard.live.http.response;

import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import java.util.List;

/**
 * Collect entries of one channel (/user/channellist?channelId): any entry means collected.
 */
public class ChannelCollectResponse {

    /**
     * Gson leaves this null when the answer has no list key, so check for null before reading its
     * size.
     */
    public List<ChannelDetailBean> list;

    public List<ChannelDetailBean> getList() {
        return list;
    }

    public void setList(List<ChannelDetailBean> list) {
        this.list = list;
    }
}
