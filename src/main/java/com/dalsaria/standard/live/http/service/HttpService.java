/*
 * Declares the Retrofit endpoints the client calls, each returning an RxJava Observable of the
 * parsed body, and most bodies are wrapped in BaseHttpResponse. Paths that start with a slash
 * replace the base URL's path, while user/quitqrcode has no slash and resolves under that path.
 * GET methods send values as query parameters, either singly or as maps. The FormUrlEncoded POSTs
 * put their values in the request body, and the @Url methods take a full address from the caller.
 * Two methods read /user/channellist, one filtered by channelId, and each parses the reply into a
 * different response type.
 */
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

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import io.reactivex.Observable;

import java.util.Map;

@SuppressWarnings("unused")
public interface HttpService {

    @FormUrlEncoded
    @POST("/user/feedback")
    Observable<BaseHttpResponse> requestFeedBack(@FieldMap Map<String, String> params);

    //获取用户订单列表
    @GET("/user/orderlist")
    Observable<BaseHttpResponse<OrderListResponse>> getUserOrderList(@QueryMap Map<String, String> params);

    //获取用户信息 以及是否买过vip
    @GET("/user/info")
    Observable<BaseHttpResponse<UserInfoBean>> getUserInfo();


    //获取直播sdk开关
    @GET("/publics/sdkenable")
    Observable<BaseHttpResponse<LiveSdkEnableBean>> getLiveSdkEnable();

    //获取vip列表
    @GET("/publics/viplist")
    Observable<BaseHttpResponse<VipListResponse>> getVipList();


    //通过token 登录
    @GET("/user/dblogin")
    Observable<BaseHttpResponse<UserToken>> getUserToken(@Query("dbtoken") String dbToken);


    //获取支付二维码
    @GET("/user/order")
    Observable<BaseHttpResponse<PayCodeBean>> getPlayQrCode(@QueryMap Map<String, String> params);


    //统计上报
    @GET("/statistics/export")
    Observable<BaseHttpResponse<BaseHttpResponse>> getPlayUrlFailed(@QueryMap Map<String, String> params);


    //获取付费失败 二维码
    @GET("user/quitqrcode")
    Observable<BaseHttpResponse<QuitCodeBean>> getQuitQrCode(@QueryMap Map<String, String> params);


    //获取登录、登出 支付二维码
    @GET("/user/qrcode")
    Observable<BaseHttpResponse<LoginCodeBean>> getLoginQrCode(@QueryMap Map<String, String> params);

    //获取登录后的 token
    @GET("/user/polling")
    Observable<BaseHttpResponse<UserToken>> getLoginToken(@QueryMap Map<String, String> params);


    //获取csc监控的 请求参数
    @GET("/publics/baseconfig")
    Observable<BaseHttpResponse<CommonConfigBean>> getChannelBaseConfig(@Query("timesTamp") String timesTamp);


    //获取csc监控的 channel detail
    @GET("/publics/channel")
    Observable<BaseHttpResponse<ChannelDetailBean>> getChannelDetail(@QueryMap Map<String, String> params);

    //获取csc监控的 获取频道预约内容
    @GET("/user/sublist")
    Observable<BaseHttpResponse<LocalChannelSubScribeListResponse>> getLocalSubScribeListByChannelId(@QueryMap Map<String, String> params);

    //获取csc监控的 建立频道预约
    @GET("/user/sub")
    Observable<BaseHttpResponse<SubscribeChannelBean>> requestChannelSubscribe(@QueryMap Map<String, String> params);

    //获取购物频道广告的 数据
    @GET("/publics/adlist")
    Observable<BaseHttpResponse<ShoppingChannelAdListResponse>> getShoppingChannelAdList();


    //判断用户是否订阅过该频道
    @GET("/user/channellist")
    Observable<BaseHttpResponse<ChannelCollectResponse>> requestChannelCollectState(@Query("channelId") String channelId);

    //用户收藏过的频道列表
    @GET("/user/channellist")
    Observable<BaseHttpResponse<ChannelCatListResponse>> getChannelCollectList();

    //用户收藏过的频道列表  取消之前设置的 收藏
    @GET("/user/channel")
    Observable<BaseHttpResponse> getCollectByCollectId(@QueryMap Map<String, String> params);


    /**
     * A POST with no parameters, and its timestamp arrives wrapped in BaseHttpResponse, unlike
     * getWebSocketTimeStamp below.
     */
    @POST("/publics/timestamp")
    Observable<BaseHttpResponse<TimeStampBean>> getTimeStamp();

    @POST()
    Observable<TimeStampResponse> getWebSocketTimeStamp(@Url String url);


    /**
     * Form-encoded like requestFeedBack, and it returns the raw BaseHttpResponse, so no typed
     * payload is read from the reply.
     */
    @FormUrlEncoded
    @POST("/user/ws")
    Observable<BaseHttpResponse> uploadWps(@FieldMap Map<String, String> params);

    /**
     * Uses a caller-supplied address, and the params map goes into the URL query string rather
     * than into a body.
     */
    @POST()
    Observable<BaseHttpResponse> OSDataReport(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Sends the mac argument as a single form field named mac, and the result is read as a
     * HuNanLocalBean.
     */
    @FormUrlEncoded
    @POST("/publics/hnip")
    Observable<BaseHttpResponse<HuNanLocalBean>> getIsHuNanLocal(@Field("mac") String mac);
}
