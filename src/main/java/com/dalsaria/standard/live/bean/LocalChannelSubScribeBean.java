package com.dalsaria.standard.live.bean;

/**
 * A programme the user subscribed to, as the server lists it (/user/sublist): the same shape as a
 * subscription push.
 */
public class LocalChannelSubScribeBean extends SubscribeChannelBean {
}
