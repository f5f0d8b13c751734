package com.dalsaria.standard.live.http.service;

import com.dalsaria.standard.live.bean.HuNanLocalBean;
import com.dalsaria.standard.live.bean.LiveSdkEnableBean;
import com.dalsaria.standard.live.bean.LoginCodeBean;
import com.dalsaria.standard.live.bean.PayCodeBean;
import com.dalsaria.standard.live.bean.QuitCodeBean;
import com.dalsaria.standard.live.bean.SubscribeChannelBean;
import com.dalsaria.standard.live.bean.TimeStampBean;
import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.bean.UserToken;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.response.ChannelCatListResponse;
import com.dalsaria.standard.live.http.response.ChannelCollectResponse;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.http.response.LocalChannelSubScribeListResponse;
import com.dalsaria.standard.live.http.response.OrderListResponse;
import com.dalsaria.standard.live.http.response.ShoppingChannelAdListResponse;
import com.dalsaria.standard.live.http.response.TimeStampResponse;
import com.dalsaria.standard.live.http.response.VipListResponse;

import h.c.b_2;
import h.c.c_2;
import h.c.d_2;
import h.c.e_2;
import h.c.l;
import h.c.q;
import h.c.r;
import h.c.u;

import io.reactivex.Observable;

import java.util.Map;

@SuppressWarnings("unused")
public interface HttpService {

    @d_2
    @l("/user/feedback")
    Observable<BaseHttpResponse> requestFeedBack(@c_2 Map<String, String> params);

    //获取用户订单列表
    @e_2("/user/orderlist")
    Observable<BaseHttpResponse<OrderListResponse>> getUserOrderList(@r Map<String, String> params);

    //获取用户信息 以及是否买过vip
    @e_2("/user/info")
    Observable<BaseHttpResponse<UserInfoBean>> getUserInfo();


    //获取直播sdk开关
    @e_2("/publics/sdkenable")
    Observable<BaseHttpResponse<LiveSdkEnableBean>> getLiveSdkEnable();

    //获取vip列表
    @e_2("/publics/viplist")
    Observable<BaseHttpResponse<VipListResponse>> getVipList();


    //通过token 登录
    @e_2("/user/dblogin")
    Observable<BaseHttpResponse<UserToken>> getUserToken(@q("dbtoken") String dbToken);


    //获取支付二维码
    @e_2("/user/order")
    Observable<BaseHttpResponse<PayCodeBean>> getPlayQrCode(@r Map<String, String> params);


    //统计上报
    @e_2("/statistics/export")
    Observable<BaseHttpResponse<BaseHttpResponse>> getPlayUrlFailed(@r Map<String, String> params);


    //获取付费失败 二维码
    @e_2("user/quitqrcode")
    Observable<BaseHttpResponse<QuitCodeBean>> getQuitQrCode(@r Map<String, String> params);


    //获取登录、登出 支付二维码
    @e_2("/user/qrcode")
    Observable<BaseHttpResponse<LoginCodeBean>> getLoginQrCode(@r Map<String, String> params);

    //获取登录后的 token
    @e_2("/user/polling")
    Observable<BaseHttpResponse<UserToken>> getLoginToken(@r Map<String, String> params);


    //获取csc监控的 请求参数
    @e_2("/publics/baseconfig")
    Observable<BaseHttpResponse<CommonConfigBean>> getChannelBaseConfig(@q("timesTamp") String timesTamp);


    //获取csc监控的 channel detail
    @e_2("/publics/channel")
    Observable<BaseHttpResponse<ChannelDetailBean>> getChannelDetail(@r Map<String, String> params);

    //获取csc监控的 获取频道预约内容
    @e_2("/user/sublist")
    Observable<BaseHttpResponse<LocalChannelSubScribeListResponse>> getLocalSubScribeListByChannelId(@r Map<String, String> params);

    //获取csc监控的 建立频道预约
    @e_2("/user/sub")
    Observable<BaseHttpResponse<SubscribeChannelBean>> requestChannelSubscribe(@r Map<String, String> params);

    //获取购物频道广告的 数据
    @e_2("/publics/adlist")
    Observable<BaseHttpResponse<ShoppingChannelAdListResponse>> getShoppingChannelAdList();


    //判断用户是否订阅过该频道
    @e_2("/user/channellist")
    Observable<BaseHttpResponse<ChannelCollectResponse>> requestChannelCollectState(@q("channelId") String channelId);

    //用户收藏过的频道列表
    @e_2("/user/channellist")
    Observable<BaseHttpResponse<ChannelCatListResponse>> getChannelCollectList();

    //用户收藏过的频道列表  取消之前设置的 收藏
    @e_2("/user/channel")
    Observable<BaseHttpResponse> getCollectByCollectId(@r Map<String, String> params);


    @l("/publics/timestamp")
    Observable<BaseHttpResponse<TimeStampBean>> getTimeStamp();

    @l()
    Observable<TimeStampResponse> getWebSocketTimeStamp(@u String url);


    @d_2
    @l("/user/ws")
    Observable<BaseHttpResponse> uploadWps(@c_2 Map<String, String> params);

    @l()
    Observable<BaseHttpResponse> OSDataReport(@u String url, @r Map<String, String> params);

    @d_2
    @l("/publics/hnip")
    Observable<BaseHttpResponse<HuNanLocalBean>> getIsHuNanLocal(@b_2("mac") String mac);
}
