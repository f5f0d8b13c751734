/*
 * Contract that each area's live back-end implements. Every data call returns nothing and answers
 * through a raw LiveDataCallBack, so this interface does not fix the type passed to onSuccess; the
 * caller must know each call's result type and cast it. Requests extend BaseRequest, and the
 * channel, play url and guide calls take the subclass that carries their extra fields.
 */
package com.dalsaria.standard.live.livemanager.proxy;

import com.dalsaria.standard.live.livemanager.callback.LiveDataCallBack;
import com.dalsaria.standard.live.livemanager.request.BaseRequest;
import com.dalsaria.standard.live.livemanager.request.LiveChannelListRequest;
import com.dalsaria.standard.live.livemanager.request.LivePlayUrlRequest;
import com.dalsaria.standard.live.livemanager.request.LiveProgramListRequest;

/**
 * One area's live back-end (HeBeiLiveRequest, HuNanLiveRequest): sign-in, categories, channels,
 * play urls and programme guides.
 */
public interface BaseLiveRequest {

    String getAreaName();

    /**
     * The callback is raw, so onSuccess may receive any type; check the implementation for what it
     * actually passes.
     */
    void initSdk(BaseRequest baseRequest, LiveDataCallBack liveDataCallBack);

    void getCateMenuList(BaseRequest baseRequest, LiveDataCallBack liveDataCallBack);

    void getChannelList(LiveChannelListRequest channelListRequest, LiveDataCallBack liveDataCallBack);

    void getCollectChannelList(LiveChannelListRequest channelListRequest, LiveDataCallBack liveDataCallBack);

    void getSingleChannelById(LiveChannelListRequest channelListRequest, LiveDataCallBack liveDataCallBack);

    void getPlayUrl(LivePlayUrlRequest livePlayUrlRequest, LiveDataCallBack liveDataCallBack);

    void getProgramListByChannelId(LiveProgramListRequest programListRequest, LiveDataCallBack liveDataCallBack);

    void pauseVideo(boolean fromUser);

    void release();
}
