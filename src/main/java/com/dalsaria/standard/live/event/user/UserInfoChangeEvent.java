package com.dalsaria.standard.live.event.user;

import com.dalsaria.standard.live.bean.UserInfoBean;

/**
 * The user's login changed (7 signed out, 8 signed in with the user).
 */
public class UserInfoChangeEvent {

    public int type;
    public UserInfoBean userInfoBean;

    /**
     * The user matters with type 8. For a sign-out (type 7) it need not be read.
     */
    public UserInfoChangeEvent(int type, UserInfoBean userInfoBean) {
        this.type = type;
        this.userInfoBean = userInfoBean;
    }

    public int getType() {
        return type;
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }
}
