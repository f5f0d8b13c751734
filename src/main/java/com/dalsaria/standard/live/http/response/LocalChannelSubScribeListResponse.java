/*
 * Wraps the user's subscriptions as LocalChannelSubScribeBean entries. The list stays null until
 * set, so callers check it before use.
 */
package com.dalsaria.standard.live.http.response;

import com.dalsaria.standard.live.bean.LocalChannelSubScribeBean;
import java.util.List;

/**
 * Programmes the user subscribed to (/user/sublist).
 */
public class LocalChannelSubScribeListResponse {

    public List<LocalChannelSubScribeBean> list;

    public List<LocalChannelSubScribeBean> getList() {
        return list;
    }

    public void setList(List<LocalChannelSubScribeBean> list) {
        this.list = list;
    }
}
