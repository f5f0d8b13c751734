package com.dalsaria.standard.live.event.vip;

/**
 * A push about the user: 1 paid, 3 subscription due (extra: SubscribeChannelBean), 4 location checked (extra: SubscribeLocationBean).
 */
public class UserStateChangeEvent {

    public int userState;
    /**
     * This is untyped, so cast it by userState. The one-argument constructor leaves it null, so
     * check before casting.
     */
    public Object extraData;

    public UserStateChangeEvent(int userState) {
        this.userState = userState;
    }

    public UserStateChangeEvent(int userState, Object extraData) {
        this.userState = userState;
        this.extraData = extraData;
    }

    public int getUserState() {
        return userState;
    }

    public Object getExtraData() {
        return extraData;
    }
}
