/*
 * Carries a user's profile: two string ids, nickname, logo, the longs vbtime and vetime, and an
 * int VIP flag. Accessors only read or store the fields, and toString formats them for logging.
 */
package com.dalsaria.standard.live.bean;

public class UserInfoBean {

    public String id;
    /**
     * 昵称
     */
    public String nickname;

    public String logo;

    public long vbtime;

    /**
     * 到期时间
     */
    public long vetime;

    /**
     * 是否vip
     */
    public int isVip;

    /**
     * Kept apart from id; both are independent strings and nothing in this class links or checks
     * them.
     */
    public String userId;


    public String getId() {
        return id;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getLogo() {
        return logo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return userId;
    }

    public long getVbtime() {
        return vbtime;
    }

    public long getVetime() {
        return vetime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVbtime(long vbtime) {
        this.vbtime = vbtime;
    }

    public void setVetime(long vetime) {
        this.vetime = vetime;
    }

    @Override
    public String toString() {
        // Prints every field except userId. A null string shows as the text null inside the
        // quotes, and unset longs and the flag show as 0.
        return "UserInfoBean{" +
                "id='" + id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", logo='" + logo + '\'' +
                ", vbtime=" + vbtime +
                ", vetime=" + vetime +
                ", isVip=" + isVip +
                '}';
    }
}
