/*
 * Holds a launcher user's id, nickname and avatar address. id and nickname have setters, while
 * headimgUrl has only a getter.
 */
package com.dalsaria.standard.live.bean;

/**
 * User of the OS launcher login.
 */
public class OSUserInfoBean {

    public String id;
    public String nickname;
    public String headimgUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgUrl() {
        return headimgUrl;
    }
}
