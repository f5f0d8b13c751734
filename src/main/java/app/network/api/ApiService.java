package app.network.api;

import com.obsavio.live.mvp.model.entity.EPGIndexEntity;
import com.obsavio.live.mvp.model.entity.LiveAAAEntity;
import com.obsavio.live.mvp.model.entity.PlayAddressEntity;
import com.obsavio.live.mvp.model.entity.StartAAAEntity;

import app.network.BaseResponse;

import h.c.c_2;
import h.c.d_2;
import h.c.e_2;
import h.c.i;
import h.c.l;
import h.c.r;
import h.c.u;
import h.v;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public interface ApiService {
    /*************以下是EPG Index接口**************/

    @l("IPTV_EPG/StartUp/EPGIndex")
    @d_2
    Observable<EPGIndexEntity> getStartUpEpgIndex(@c_2 Map<String, Object> parameter);

    /*************以下是鉴权接口**************/

    @l("partner/v1/terminal/license")
    @d_2
    @i("HostType: AAA")
    Observable<BaseResponse<StartAAAEntity>> getLicense(@c_2 Map<String, Object> parameter);

    /*************以下是频道列表接口**************/

    @l("GetChannelsList")
    @d_2
    @i("HostType: Channel")
    Observable<ResponseBody> getChannelList(@c_2 Map<String, Object> parameter);

    /*************以下是直播鉴权接口**************/

    @l("partner/v1/terminal/liveDetailAuth")
    @d_2
    @i("HostType: AAA")
    Observable<BaseResponse<LiveAAAEntity>> getLiveDetailAuth(@c_2 Map<String, Object> parameter);

    /*************以下是播放地址获取接口**************/

    @l("GetPlayAddressByIdV2")
    @d_2
    @i("HostType: MediaAssets")
    Observable<PlayAddressEntity> getPlayAddress(@c_2 Map<String, Object> parameter);

    /*************以下是频道分类接口**************/

    @l("GetCategorysById")
    @d_2
    @i("HostType: Channel")
    Observable<ResponseBody> getCategories(@c_2 Map<String, Object> parameter);

    /*************以下是节目单接口**************/

    @l("GetPlaybillsByChannelId")
    @d_2
    @i("HostType: Channel")
    Observable<ResponseBody> getPlaybillsByChannel(@c_2 Map<String, Object> parameter);

    /**
     * Takes a full url at call time, so HostRouteInterceptor leaves it alone.
     */
    @e_2
    Observable<v<Void>> sendToUrl(@u String url, @r Map<String, Object> parameter);

    @e_2
    Observable<v<Void>> postToUrl(@u String url, @r Map<String, Object> parameter);
}
