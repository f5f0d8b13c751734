/*
 * Retrofit interface for the EPG backend. Most calls are form-encoded POSTs whose HostType header
 * tells HostRouteInterceptor which host from the EPG index to use. The EPG index call has no
 * header and goes to the base URL, and its response is where those hosts come from. The two GET
 * methods take a full URL plus a query map.
 */
package app.network.api;

import com.obsavio.live.mvp.model.entity.EPGIndexEntity;
import com.obsavio.live.mvp.model.entity.LiveAAAEntity;
import com.obsavio.live.mvp.model.entity.PlayAddressEntity;
import com.obsavio.live.mvp.model.entity.StartAAAEntity;

import app.network.BaseResponse;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * BaseResponse-typed calls match baseResponseTransformer's input, the EPG index and play address
 * calls return entities directly, and ResponseBody calls leave parsing to the caller.
 */
public interface ApiService {
    /*************以下是EPG Index接口**************/

    @POST("IPTV_EPG/StartUp/EPGIndex")
    @FormUrlEncoded
    Observable<EPGIndexEntity> getStartUpEpgIndex(@FieldMap Map<String, Object> parameter);

    /*************以下是鉴权接口**************/

    @POST("partner/v1/terminal/license")
    @FormUrlEncoded
    @Headers("HostType: AAA")
    Observable<BaseResponse<StartAAAEntity>> getLicense(@FieldMap Map<String, Object> parameter);

    /*************以下是频道列表接口**************/

    @POST("GetChannelsList")
    @FormUrlEncoded
    @Headers("HostType: Channel")
    Observable<ResponseBody> getChannelList(@FieldMap Map<String, Object> parameter);

    /*************以下是直播鉴权接口**************/

    @POST("partner/v1/terminal/liveDetailAuth")
    @FormUrlEncoded
    @Headers("HostType: AAA")
    Observable<BaseResponse<LiveAAAEntity>> getLiveDetailAuth(@FieldMap Map<String, Object> parameter);

    /*************以下是播放地址获取接口**************/

    @POST("GetPlayAddressByIdV2")
    @FormUrlEncoded
    @Headers("HostType: MediaAssets")
    Observable<PlayAddressEntity> getPlayAddress(@FieldMap Map<String, Object> parameter);

    /*************以下是频道分类接口**************/

    @POST("GetCategorysById")
    @FormUrlEncoded
    @Headers("HostType: Channel")
    Observable<ResponseBody> getCategories(@FieldMap Map<String, Object> parameter);

    /*************以下是节目单接口**************/

    @POST("GetPlaybillsByChannelId")
    @FormUrlEncoded
    @Headers("HostType: Channel")
    Observable<ResponseBody> getPlaybillsByChannel(@FieldMap Map<String, Object> parameter);

    @GET
    Observable<Response<Void>> sendToUrl(@Url String url, @QueryMap Map<String, Object> parameter);

    /**
     * Sends a GET request with the same shape as sendToUrl.
     */
    @GET
    Observable<Response<Void>> postToUrl(@Url String url, @QueryMap Map<String, Object> parameter);
}
