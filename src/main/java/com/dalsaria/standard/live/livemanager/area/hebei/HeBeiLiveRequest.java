/*
 * Serves live-TV data for one area by calling the HeBeiEgpService endpoints and converting their
 * responses into the app's common beans. Most list methods build a query map, pass the Observable
 * through RxThreadUtils.observableToMain bound to the activity given at construction, convert the
 * raw response in a map Function, and report to the caller's LiveDataCallBack with onSuccess, or
 * with onFail through notifyRequestFail. Play URLs do not come over HTTP: getPlayUrl takes the
 * string a d_2 call returns and wraps it in a CommonChannelPlayBean on the calling thread. The
 * only mutable state is userId, which initSdk uses to signal success only when the user changes.
 */
package com.dalsaria.standard.live.livemanager.area.hebei;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.db.table.CommonChannelSortBean;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.livemanager.area.hebei.epgbean.HeBeiCateMenuListResponse;
import com.dalsaria.standard.live.livemanager.area.hebei.epgbean.HeBeiChannelListResponse;
import com.dalsaria.standard.live.livemanager.area.hebei.epgbean.HeBeiProgramListResponse;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelPlayBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.livemanager.bean.CommonLiveExceptionEvent;
import com.dalsaria.standard.live.livemanager.callback.LiveDataCallBack;
import com.dalsaria.standard.live.livemanager.proxy.BaseLiveRequest;
import com.dalsaria.standard.live.livemanager.request.BaseRequest;
import com.dalsaria.standard.live.livemanager.request.LiveChannelListRequest;
import com.dalsaria.standard.live.livemanager.request.LivePlayUrlRequest;
import com.dalsaria.standard.live.livemanager.request.LiveProgramListRequest;
import com.dalsaria.standard.live.livemanager.response.CommonChannelListResponse;
import com.dalsaria.standard.live.network.basenet.HttpOnResultObserver;
import com.dalsaria.standard.live.network.basenet.HttpRequest;
import com.dalsaria.standard.live.network.subscribe.RxCompatException;
import com.dalsaria.standard.live.util.CalendarUtil;
import com.dalsaria.standard.live.util.ChannelSettingEnum;
import com.dalsaria.standard.live.util.CollectionUtil;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.ConfigUtil;
import com.dalsaria.standard.live.util.RxThreadUtils;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.xlog.XLog;

import e.l.a.b.a.LifecycleActivity;
import e.m.a.d_2;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeBeiLiveRequest implements BaseLiveRequest {

    public static final String TAG = HeBeiLiveRequest.class.getSimpleName();

    /**
     * Passed to every d_2 call in getPlayUrl. The same object is also cast to LifecycleActivity in
     * the constructor.
     */
    public final Context context;

    /**
     * Last user id accepted by initSdk. It is null until the first call and is compared there to
     * decide whether the callback fires again.
     */
    public String userId;
    /**
     * Created once per instance and shared by every HTTP-backed request method.
     */
    public final HeBeiEgpService egpService;
    public final LifecycleActivity rxAppCompatActivity;
    /**
     * Fixed id passed as the second argument to each of the three d_2 calls in getPlayUrl.
     */
    public final String OPEN_ID = "coocaa";

    /**
     * The context must be a LifecycleActivity instance, or the cast throws ClassCastException; it is also used
     * to bind Rx subscriptions.
     */
    public HeBeiLiveRequest(Context context) {
        this.context = context;
        rxAppCompatActivity = (LifecycleActivity) context;
        egpService = HttpRequest.getInstance().getApiService(HeBeiEgpService.class);
        // Reads 0 when no exit time has been stored.
        long lastExitTime = CommonSpUtil.getLong(CommonSpUtil.SpKey.LAST_EXIT_FULL_ACTIVITY_TIME, 0L);
        boolean sameDay = CalendarUtil.isSameDay(lastExitTime, TimeUtil.getCurrentTimeMill());
        XLog.i(TAG, "isSameDay " + sameDay + "  " + lastExitTime);
        // Trial-time info is kept only while now falls on the same calendar day as the last exit.
        // On any other day it is reset to an empty string before this object serves requests.
        if (!sameDay) {
            CommonSpUtil.putString(CommonSpUtil.SpKey.CHANNEL_TRY_TIME_INFO, "");
        }

        d_2.ʻ(errorCode -> {
            XLog.e(TAG, "ProxyApi errorCode" + errorCode);
            d_2.Vn();
        });
    }

    @Override
    public String getAreaName() {
        return "hebei";
    }

    @Override
    public void getCateMenuList(BaseRequest baseRequest, final LiveDataCallBack liveDataCallBack) {
        // The request parameter is not used. An empty response never calls the callback,
        // so callers get no answer in that case.
        egpService.getCateMenuList()
                .compose(RxThreadUtils.observableToMain(rxAppCompatActivity))
                .subscribe(new HttpOnResultObserver<BaseHttpResponse<HeBeiCateMenuListResponse>>() {
                    @Override
                    public void onResult(BaseHttpResponse<HeBeiCateMenuListResponse> hebeiCateMenuListResponseBaseHttpResponse) {
                        if (hebeiCateMenuListResponseBaseHttpResponse != null
                                && hebeiCateMenuListResponseBaseHttpResponse.getData() != null
                                && !CollectionUtil.isEmpty(hebeiCateMenuListResponseBaseHttpResponse.getData().getList())) {
                            // Each category becomes a CommonChannelSortBean carrying only its id
                            // and name, kept in server order.
                            List<CommonChannelSortBean> commonChannelSortBeanList = new ArrayList<>();
                            for (HeBeiCateMenuListResponse.CateMenuBean cateMenuBean : hebeiCateMenuListResponseBaseHttpResponse.getData().getList()) {
                                CommonChannelSortBean commonChannelSortBean = new CommonChannelSortBean();
                                commonChannelSortBean.setCateId(cateMenuBean.getCategoryId());
                                commonChannelSortBean.setName(cateMenuBean.getCategoryName());
                                commonChannelSortBeanList.add(commonChannelSortBean);
                            }
                            liveDataCallBack.onSuccess(commonChannelSortBeanList);
                        }
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        notifyRequestFail(liveDataCallBack, e);
                    }
                });
    }

    @Override
    public void getChannelList(final LiveChannelListRequest channelListRequest, final LiveDataCallBack liveDataCallBack) {
        // Only categoryId is sent. getCollectChannelList and getSingleChannelById reuse the same
        // endpoint with a channelId key instead.
        Map<String, String> params = new HashMap<>();
        params.put("categoryId", channelListRequest.getCateId());
        // Errors are reported through onFail; an empty list
        // still yields a response carrying just the category id.
        egpService.getChannelList(params)
                .compose(RxThreadUtils.observableToMain(rxAppCompatActivity))
                .map(new Function<BaseHttpResponse<HeBeiChannelListResponse>, CommonChannelListResponse>() {
                    @Override
                    public CommonChannelListResponse apply(@NonNull BaseHttpResponse<HeBeiChannelListResponse> hebeiChannelListResponseBaseHttpResponse) throws Exception {
                        String cateId = channelListRequest.getCateId();
                        CommonChannelListResponse commonChannelListResponse = new CommonChannelListResponse();
                        commonChannelListResponse.setCateId(cateId);
                        if (hebeiChannelListResponseBaseHttpResponse != null
                                && hebeiChannelListResponseBaseHttpResponse.getData() != null
                                && !CollectionUtil.isEmpty(hebeiChannelListResponseBaseHttpResponse.getData().getList())) {
                            List<ChannelDetailBean> channelDetailBeanList = translateChannelBeanList(hebeiChannelListResponseBaseHttpResponse.getData().getList(), cateId);
                            commonChannelListResponse.setChannelDetailBeans(channelDetailBeanList);
                        }
                        return commonChannelListResponse;
                    }
                })
                .subscribe(new HttpOnResultObserver<CommonChannelListResponse>() {
                    @Override
                    public void onResult(CommonChannelListResponse commonChannelListResponse) {
                        liveDataCallBack.onSuccess(commonChannelListResponse);
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        notifyRequestFail(liveDataCallBack, e);
                    }
                });
    }

    /**
     * Copies only the exception message into a CommonLiveExceptionEvent, so no error code or cause
     * is passed on. Every HTTP-backed method in this class reports failures through here, so they
     * all fail the same way. getPlayUrl builds its own event instead.
     */
    private void notifyRequestFail(LiveDataCallBack liveDataCallBack, RxCompatException e) {
        CommonLiveExceptionEvent commonLiveExceptionEvent = new CommonLiveExceptionEvent();
        commonLiveExceptionEvent.setErrorMessage(e.getMessage());
        liveDataCallBack.onFail(commonLiveExceptionEvent);
    }

    @NonNull
    private List<ChannelDetailBean> translateChannelBeanList(@NonNull List<HeBeiChannelListResponse.ChannelBean> channelBeans, String cateId) {
        List<ChannelDetailBean> channelDetailBeanList = new ArrayList<>();
        for (HeBeiChannelListResponse.ChannelBean channelBean : channelBeans) {
            ChannelDetailBean channelDetailBean = new ChannelDetailBean();
            channelDetailBean.setName(channelBean.getChannelName());
            channelDetailBean.setIcon(channelBean.getLogo());
            channelDetailBean.setNum(Integer.parseInt(channelBean.getChannelNumber()));
            channelDetailBean.setChannelId(channelBean.getChannelId());
            // A channel counts as replayable whenever its time-shift duration is non-zero. For
            // example, 0 gives false and 7200 gives true. The maximum shift is stored as its
            // decimal string.
            channelDetailBean.setIsReplay(channelBean.getTimeShiftDuration() != 0);
            channelDetailBean.setMaxShiftTime(Long.toString(channelBean.getMaxTimeShift()));
            // currentEpg is optional. Without it, the current program name and program id stay
            // unset.
            if (channelBean.getCurrentEpg() != null) {
                channelDetailBean.setCurrentProgramName(channelBean.getCurrentEpg().getEpgName());
                channelDetailBean.setProgramId(channelBean.getCurrentEpg().getEpgId());
            }
            channelDetailBean.setCategoryId(cateId);
            channelDetailBean.setIsPay(channelBean.getIsPay());
            channelDetailBeanList.add(channelDetailBean);
        }
        return channelDetailBeanList;
    }


    @Override
    public void getCollectChannelList(final LiveChannelListRequest channelListRequest, final LiveDataCallBack liveDataCallBack) {
        Map<String, String> params = new HashMap<>();
        // Turns the pipe-separated id list into the comma-separated form sent to the endpoint. For
        // example, "a|b" becomes "a,b," with a trailing comma. A null or empty list sends an empty
        // channelId.
        StringBuffer channelIds = new StringBuffer();
        if (!TextUtils.isEmpty(channelListRequest.getChannelIdList())) {
            String[] channelIdsSplit = channelListRequest.getChannelIdList().split("\\|");
            for (String channelIdItem : channelIdsSplit) {
                channelIds.append(channelIdItem);
                channelIds.append(",");
            }
        }
        params.put("channelId", channelIds.toString());

        egpService.getChannelList(params)
                .compose(RxThreadUtils.observableToMain(rxAppCompatActivity))
                .map(new Function<BaseHttpResponse<HeBeiChannelListResponse>, CommonChannelListResponse>() {
                    @Override
                    public CommonChannelListResponse apply(@NonNull BaseHttpResponse<HeBeiChannelListResponse> hebeiChannelListResponseBaseHttpResponse) throws Exception {
                        String cateId = channelListRequest.getCateId();
                        CommonChannelListResponse commonChannelListResponse = new CommonChannelListResponse();
                        commonChannelListResponse.setCateId(cateId);
                        if (hebeiChannelListResponseBaseHttpResponse != null
                                && hebeiChannelListResponseBaseHttpResponse.getData() != null
                                && !CollectionUtil.isEmpty(hebeiChannelListResponseBaseHttpResponse.getData().getList())) {
                            List<ChannelDetailBean> channelDetailBeanList = translateChannelBeanList(hebeiChannelListResponseBaseHttpResponse.getData().getList(), cateId);
                            /**
                             *  按请求中的频道顺序为每个频道设置所属分类
                             */
                            String[] originChannelIdArray = channelListRequest.getChannelIdList().split("\\|");
                            // Categories line up with channel ids by position. Where the category
                            // list is missing or shorter, the request's own cateId is used
                            // instead. For example, ids "a|b|c" with categories "x|y" give a→x,
                            // b→y and c→cateId.
                            String[] gridPlayTypeArray = null;
                            if (!TextUtils.isEmpty(channelListRequest.getCateIdList())) {
                                gridPlayTypeArray = channelListRequest.getCateIdList().split("\\|");
                            }
                            for (int i = 0; i < originChannelIdArray.length; i++) {
                                String channelId = originChannelIdArray[i];
                                String gridPlayType = null;
                                if (gridPlayTypeArray != null && i <= gridPlayTypeArray.length - 1) {
                                    gridPlayType = gridPlayTypeArray[i];
                                }
                                // Only the first bean with a matching id is tagged, because of the
                                // break. Returned channels whose id was not in the request are
                                // left untouched here and keep only the cateId set by
                                // translateChannelBeanList.
                                for (ChannelDetailBean channelDetailBean : channelDetailBeanList) {
                                    if (channelId.equals(channelDetailBean.getChannelId())) {
                                        if (gridPlayType != null) {
                                            channelDetailBean.setBelongCateId(gridPlayType);
                                        } else {
                                            channelDetailBean.setBelongCateId(cateId);
                                        }
                                        break;
                                    }
                                }
                            }
                            commonChannelListResponse.setChannelDetailBeans(channelDetailBeanList);
                        }
                        return commonChannelListResponse;
                    }
                })
                .subscribe(new HttpOnResultObserver<CommonChannelListResponse>() {
                    @Override
                    public void onResult(CommonChannelListResponse commonChannelListResponse) {
                        liveDataCallBack.onSuccess(commonChannelListResponse);
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        notifyRequestFail(liveDataCallBack, e);
                    }
                });

    }

    /**
     * Runs synchronously with no Rx stream, so the callback fires before this method returns.
     * Unlike the HTTP-backed methods, it tolerates a null callback.
     */
    @Override
    public void getPlayUrl(LivePlayUrlRequest livePlayUrlRequest, LiveDataCallBack liveDataCallBack) {
        d_2.Vn();
        // 0 when the configured definition type equals HIGH_DEFINITION's type, otherwise 1. The
        // value is passed as the last argument to whichever d_2 call runs.
        int videoRateType = ConfigUtil.getVideoDefinitionType() == ChannelSettingEnum.HIGH_DEFINITION.getType() ? 0 : 1;
        XLog.i(TAG, "videoRateType " + videoRateType);
        String result = "";
        // Play type "3" goes down the live branch, "2" the time-shift branch and "1" the playback
        // branch. Any other value leaves result empty, so the request ends in onFail.
        if ("3".equals(livePlayUrlRequest.getPlayType())) {
            //直播
            result = d_2.ʻ(context, OPEN_ID, livePlayUrlRequest.getContentId(),
                    0, videoRateType);
            XLog.i(TAG, "getPlayUrl live");
        } else if ("2".equals(livePlayUrlRequest.getPlayType())) {
            //时移
            int beginTime = (int) (TimeUtil.getCurrentTimeMill() - livePlayUrlRequest.getBtime()) / 1000;
            XLog.i(TAG, "getPlayUrl shift" + beginTime);
            result = d_2.ʻ(context, OPEN_ID, livePlayUrlRequest.getContentId(),
                    beginTime, videoRateType);
            XLog.i(TAG, "getPlayUrl shift");
        } else if ("1".equals(livePlayUrlRequest.getPlayType())) {
            //回看
            int btimeSecond = (int) (livePlayUrlRequest.getBtime() / 1000);
            int etimeSecond = (int) (livePlayUrlRequest.getEtime() / 1000);
            result = d_2.ʻ(context, OPEN_ID, livePlayUrlRequest.getContentId(),
                    btimeSecond, etimeSecond, videoRateType);
            XLog.i(TAG, "getPlayUrl playback" + btimeSecond + "  " + etimeSecond);
        }
        XLog.i(TAG, "getPlayUrl" + result + "  ");

        // Only a non-empty string counts as success. The bean copies the channel, category, play
        // type and both shift times from the request alongside the URL, with tryTimes fixed at
        // 500.
        if (!TextUtils.isEmpty(result)) {
            CommonChannelPlayBean commonChannelPlayBean = new CommonChannelPlayBean();
            commonChannelPlayBean.setChannelId(livePlayUrlRequest.getContentId());
            commonChannelPlayBean.setPlayType(livePlayUrlRequest.getPlayType());
            commonChannelPlayBean.setTryTimes(500);
            commonChannelPlayBean.setPlayUrl(result);
            commonChannelPlayBean.setCateId(livePlayUrlRequest.getCateId());
            commonChannelPlayBean.setBTimeShift(livePlayUrlRequest.getBtime());
            commonChannelPlayBean.seteTimeShift(livePlayUrlRequest.getEtime());

            if (null != liveDataCallBack) {
                liveDataCallBack.onSuccess(commonChannelPlayBean);
            }
        } else {
            CommonLiveExceptionEvent commonLiveExceptionEvent = new CommonLiveExceptionEvent();
            commonLiveExceptionEvent.setErrorMessage("播放地址为空");
            if (null != liveDataCallBack) {
                liveDataCallBack.onFail(commonLiveExceptionEvent);
            }
        }
    }

    @Override
    public void getProgramListByChannelId(final LiveProgramListRequest programListRequest, final LiveDataCallBack liveDataCallBack) {
        Map<String, String> params = new HashMap<>();
        params.put("channelId", programListRequest.getChannelId());
        // The start and end times are sent as decimal strings, with no unit conversion.
        params.put("btime", Long.toString(programListRequest.getStartTime()));
        params.put("etime", Long.toString(programListRequest.getEndTime()));

        egpService.getProgramList(params)
                .compose(RxThreadUtils.observableToMain(rxAppCompatActivity))
                .map(new Function<BaseHttpResponse<HeBeiProgramListResponse>, List<CommonChannelProgramBean>>() {
                    @Override
                    public List<CommonChannelProgramBean> apply(@NonNull BaseHttpResponse<HeBeiProgramListResponse> heBeiProgramListResponseBaseHttpResponse) throws Exception {
                        // An absent or empty server list yields an empty list, which is still
                        // delivered through onSuccess.
                        List<CommonChannelProgramBean> commonChannelProgramBeanList = new ArrayList<>();
                        if (heBeiProgramListResponseBaseHttpResponse != null
                                && heBeiProgramListResponseBaseHttpResponse.getData() != null
                                && !CollectionUtil.isEmpty(heBeiProgramListResponseBaseHttpResponse.getData().getList())) {
                            for (HeBeiProgramListResponse.ProgramBean con : heBeiProgramListResponseBaseHttpResponse.getData().getList()) {
                                CommonChannelProgramBean commonChannelProgramBean = new CommonChannelProgramBean();
                                commonChannelProgramBean.setChannelId(programListRequest.getChannelId());
                                commonChannelProgramBean.setEpgId(con.getEpgId());
                                commonChannelProgramBean.setName(con.getEpgName());
                                commonChannelProgramBean.setStartTimeStamp(con.getStartTime());
                                commonChannelProgramBean.setEndTimeStamp(con.getEndTime());
                                // The status is 0 before the start, 1 from start to end with both
                                // ends inclusive, and 2 after the end. For example, with start
                                // 1000 and end 2000, now 999 gives 0, 1500 or 2000 give 1, and
                                // 2001 gives 2. The timestamps are compared directly with
                                // getCurrentTimeMill, so they must be in the same unit.
                                int status = 2;
                                // The clock is read once per program. Items converted on either
                                // side of a boundary can therefore see slightly different times.
                                long currentTime = TimeUtil.getCurrentTimeMill();
                                if (currentTime < con.getStartTime()) {
                                    status = 0;
                                } else if (currentTime >= con.getStartTime() && currentTime <= con.getEndTime()) {
                                    status = 1;
                                }
                                commonChannelProgramBean.setStatus(status);
                                commonChannelProgramBeanList.add(commonChannelProgramBean);
                            }
                        }
                        return commonChannelProgramBeanList;
                    }
                })
                .subscribe(new HttpOnResultObserver<List<CommonChannelProgramBean>>() {
                    @Override
                    public void onResult(List<CommonChannelProgramBean> commonChannelProgramBeen) {
                        liveDataCallBack.onSuccess(commonChannelProgramBeen);
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        notifyRequestFail(liveDataCallBack, e);
                    }
                });

    }


    @Override
    public void getSingleChannelById(final LiveChannelListRequest channelListRequest, final LiveDataCallBack liveDataCallBack) {
        Map<String, String> params = new HashMap<>();
        // The id list is sent unsplit, unlike in getCollectChannelList, so any '|' in it reaches
        // the server as-is.
        params.put("channelId", channelListRequest.getChannelIdList());

        egpService.getChannelList(params)
                .compose(RxThreadUtils.observableToMain(rxAppCompatActivity))
                .map(new Function<BaseHttpResponse<HeBeiChannelListResponse>, List<ChannelDetailBean>>() {
                    @Override
                    public List<ChannelDetailBean> apply(@NonNull BaseHttpResponse<HeBeiChannelListResponse> hebeiChannelListResponseBaseHttpResponse) throws Exception {
                        // Starts empty and is replaced only when the server returns channels.
                        // Those channels are stamped with the request's cateId.
                        List<ChannelDetailBean> channelDetailBeanList = new ArrayList<>();
                        if (hebeiChannelListResponseBaseHttpResponse != null
                                && hebeiChannelListResponseBaseHttpResponse.getData() != null
                                && !CollectionUtil.isEmpty(hebeiChannelListResponseBaseHttpResponse.getData().getList())) {
                            channelDetailBeanList = translateChannelBeanList(hebeiChannelListResponseBaseHttpResponse.getData().getList(), channelListRequest.getCateId());
                        }
                        return channelDetailBeanList;
                    }
                })
                .subscribe(new HttpOnResultObserver<List<ChannelDetailBean>>() {
                    @Override
                    public void onResult(List<ChannelDetailBean> channelDetailBeans) {
                        // Callers get a List<ChannelDetailBean> here, whereas getChannelList and
                        // getCollectChannelList deliver a CommonChannelListResponse. The callback
                        // must therefore handle each method's result type.
                        liveDataCallBack.onSuccess(channelDetailBeans);
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        notifyRequestFail(liveDataCallBack, e);
                    }
                });

    }

    @Override
    public void initSdk(BaseRequest baseRequest, LiveDataCallBack liveDataCallBack) {
        XLog.i(TAG, "initSdk" + this.userId + "  " + baseRequest.getUserId());
        // Fires onSuccess(null) on the first call and whenever the user id changes, then records
        // the new id. A repeat call with the same id produces no callback at all, so callers must
        // not wait for one. The callback runs before userId is updated, so re-entering with the
        // same id from inside it fires again.
        if (TextUtils.isEmpty(this.userId) || !baseRequest.getUserId().equals(this.userId)) {
            liveDataCallBack.onSuccess(null);
            this.userId = baseRequest.getUserId();
        }
    }

    @Override
    public void pauseVideo(boolean fromUser) {
        XLog.i(TAG, "pauseVideo");
        // Only pauses not started by the user make the d_2.Vn call. A user pause makes no call.
        if (!fromUser) {
            d_2.Vn();
        }
    }

    @Override
    public void release() {
        d_2.ʻ((d_2.a_2) null);
        d_2.Vn();
    }

}
