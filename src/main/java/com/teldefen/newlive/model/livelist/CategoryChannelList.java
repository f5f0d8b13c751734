/*
 * Pairs one category's metadata with the channels that belong to it, so the object can be used
 * wherever a CategoryBean is expected and also carries its channel list.
 */
package com.teldefen.newlive.model.livelist;

import com.teldefen.newlive.model.livelist.bean.CategoryBean;
import com.teldefen.newlive.model.livelist.bean.ChannelBean;

import java.util.List;

public class CategoryChannelList extends CategoryBean {
    public List<ChannelBean> channels;

    public CategoryChannelList(CategoryBean categoryBean, List<ChannelBean> channels) {
        // The super call sets only the name, so the next lines copy the id, version and both URLs
        // by hand; the channel list is stored as given, not copied.
        super(categoryBean.getName());
        this.catId = categoryBean.getCatId();
        this.name = categoryBean.getName();
        this.version = categoryBean.getVersion();
        this.url = categoryBean.getUrl();
        this.urlBak = categoryBean.getUrlBak();
        this.channels = channels;
    }

    public List<ChannelBean> getChannels() {
        return channels;
    }
}
