/*
 * Declares the Retrofit endpoints for the area's EPG data: categories, channels and programmes,
 * each wrapped in an Observable of BaseHttpResponse. The channel and programme queries take their
 * parameters from a map that the caller builds, so the query key names are set in HeBeiLiveRequest
 * and not here.
 */
package com.dalsaria.standard.live.livemanager.area.hebei;

import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.livemanager.area.hebei.epgbean.HeBeiCateMenuListResponse;
import com.dalsaria.standard.live.livemanager.area.hebei.epgbean.HeBeiChannelListResponse;
import com.dalsaria.standard.live.livemanager.area.hebei.epgbean.HeBeiProgramListResponse;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;

import java.util.Map;

public interface HeBeiEgpService {

    @GET(value = "/data/category")
    Observable<BaseHttpResponse<HeBeiCateMenuListResponse>> getCateMenuList();

    /**
     * One endpoint serves category listings, collected channels and single-channel lookups. The
     * caller picks the mode by putting either a categoryId or a channelId key in the map.
     */
    @GET(value = "/data/channel")
    Observable<BaseHttpResponse<HeBeiChannelListResponse>> getChannelList(
            @QueryMap Map<String, String> params
    );

    @GET(value = "/data/epg")
    Observable<BaseHttpResponse<HeBeiProgramListResponse>> getProgramList(
            @QueryMap Map<String, String> params
    );
}
