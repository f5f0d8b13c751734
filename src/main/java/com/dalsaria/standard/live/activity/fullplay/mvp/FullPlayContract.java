/*
 * Declares the contract between the full-screen play view and its presenter. IFullPlayPresenter
 * methods take ids, times or form fields and return nothing. IFullPlayIView receives results as
 * callback arguments, and its failure cases have separate methods: onAuthFail, uploadWsIdFail and
 * getPlayFail.
 */
package com.dalsaria.standard.live.activity.fullplay.mvp;

import com.dalsaria.standard.live.base.mvp.IBaseView;
import com.dalsaria.standard.live.bean.LocalChannelSubScribeBean;
import com.dalsaria.standard.live.bean.ShoppingChannelBean;
import com.dalsaria.standard.live.bean.SubscribeChannelBean;
import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.db.table.CommonChannelSortBean;
import com.dalsaria.standard.live.http.request.SubscribeChannelRequest;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelPlayBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;

import java.util.List;
import java.util.Map;

/**
 * Only a namespace for the two nested interfaces; it has no state or behaviour of its own.
 */
public class FullPlayContract {

    /**
     * The view side; it extends IBaseView, so implementers must also meet that base contract.
     */
    public interface IFullPlayIView extends IBaseView {

        void getChannelDetail(ChannelDetailBean channelDetailBean);

        /**
         * 获取指定频道的节目列表信息
         */
        void getProgramListInfo(String epgId, List<CommonChannelProgramBean> list);

        void getShoppingChannelAd(List<ShoppingChannelBean> list);

        /**
         * Gets the collected state as a single boolean.
         */
        void getIsCollect(boolean isCollect);

        //收藏频道成功
        void getRequestCollectChannelSuccess(String epgId, String cateId, boolean isCollect);

        /**
         * Receives the original request together with the response, so the view can match the
         * result to the channel and programme it asked about.
         */
        void getSubscribeChannelInfo(BaseHttpResponse<SubscribeChannelBean> response, SubscribeChannelRequest subscribeChannelRequest);

        void getUserInfo(UserInfoBean userInfoBean);

        void isIPShift(String ip);

        /**
         * onAuthFail and onAuthSuccess take no arguments, so an implementer learns only the
         * outcome, not its cause.
         */
        void onAuthFail();

        void onAuthSuccess();

        void getOsLoginToken(String token);

        void uploadWsIdSuccess();

        void uploadWsIdFail();

        /**
         * epgId comes back with the list, which lets the view tell which request a late reply
         * belongs to.
         */
        void getChannelListByCateId(String epgId, List<ChannelDetailBean> list);

        void getChannelMenu(List<CommonChannelSortBean> list);

        void getPlayUrl(CommonChannelPlayBean commonChannelPlayBean);

        void getChannelCollectList(List<ChannelDetailBean> list);


        /**
         * Also carries channelId, so replies for different channels can be told apart.
         */
        void getLastNextProgramList(String channelId, List<CommonChannelProgramBean> list);

        void getQuitCode();

        void getRequestBaseConfig(CommonConfigBean commonConfigBean);

        void getLocalSubScribeListInfo(List<LocalChannelSubScribeBean> list);

        void getPlayFail();

        void feedBackSuccess();

        void feedBackDeviceSuccess();

        void feedBackLogSuccess();
    }

    /**
     * The presenter side; every method returns void, so results reach the view only through
     * IFullPlayIView callbacks.
     */
    public interface IFullPlayPresenter {
        void requestBaseConfig();

        //请求订阅频道
        void requestChannelSubscribe(SubscribeChannelRequest subscribeChannelRequest);

        // 收藏频道
        void requestCollectChannel(boolean isCollect, String channelId, String cateId, String channelName, String epgId);

        //根据频道Id查询是否收藏
        void requestIsCollect(String epgId);

        //请求分类频道信息
        void requestChannelListByCateId(String cateId);

        //获取指定频道的节目列表
        void requestProgramListInfo(String channelId, long startTime, long endTime);

        void requestShoppingAdUrl();

        void requestUserInfo();

        /**
         * Takes the licence, token and MAC address as three separate strings.
         */
        void synchronizeOSLoginState(String licenses, String token, String mac);

        void initSdk();

        void uploadWsId(String wsId, String mac);

        void requestChannelMenu();

        /**
         * Takes a raw Map, so the types of the report's keys and values are not checked here.
         */
        void reportPlayUrlFailed(Map parmas);

        void requestChannelDetail(String epgId, String cid);

        /**
         * Takes both the epg id and the channel id, plus a start and end time as longs.
         */
        void requestPlayUrl(String epgId, String channelId, String channelName, String contId, long startTime, long endTime);

        void requestChannelCollectList();

        /**
         * Differs from requestProgramListInfo in taking a current time rather than an end time.
         */
        void requestLastNextProgramList(String epgId, long startTime, long currentTime);

        void requestQuitCode();

        void requestFeedBack(String content, String contact);

        /**
         * Carries the whole channel context: epg, channel, category and name fields, together with
         * the feedback text.
         */
        void requestFeedBackDevice(String content, String catHTML, String contact, String epgId, String epgTitle, String channelId, String cateId, String channelName);
    }
}
