/*
 * Gson wrapper for a JSON object whose channels field holds the channel records.
 */
package com.teldefen.newlive.model.livelist.bean;

import java.util.List;

public class ChannelBeans {
    public List<ChannelBean> channels;

    public List<ChannelBean> getChannels() {
        return channels;
    }
}
