/*
 * Wraps the membership offers as MemberTypeBean entries. The list stays null until it is set.
 */
package com.dalsaria.standard.live.http.response;

import com.dalsaria.standard.live.bean.MemberTypeBean;
import java.util.List;

/**
 * VIP membership offers (/publics/viplist).
 */
public class VipListResponse {

    public List<MemberTypeBean> list;

    public List<MemberTypeBean> getList() {
        return list;
    }

    public void setList(List<MemberTypeBean> list) {
        this.list = list;
    }
}
