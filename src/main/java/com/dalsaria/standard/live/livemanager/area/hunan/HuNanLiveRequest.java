/*
 * Adapts a live-TV backend reached through CatvPlayManager to the BaseLiveRequest interface:
 * category menus, channel lists, programme schedules and play URLs. Each public get method first
 * passes the checkIsAuth gate. If it passes, a private method builds a parameter map from
 * BaseHashMap plus request fields, posts it on the io scheduler, maps the JSON body into common
 * beans on that thread and hands the result to the callback on the Android main thread. Play URLs
 * instead go through listener-based SDK calls. The init and auth flags, userId and sdkCallBack are
 * shared by every call. initSdk is expected first, because auth results started elsewhere are
 * reported only to sdkCallBack.
 */
package com.dalsaria.standard.live.livemanager.area.hunan;

import android.text.TextUtils;

import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.db.table.CommonChannelSortBean;
import com.dalsaria.standard.live.livemanager.area.hunan.base.BaseHashMap;
import com.dalsaria.standard.live.livemanager.area.hunan.bean.ChannelBeanResponse;
import com.dalsaria.standard.live.livemanager.area.hunan.bean.LiveMenuBeanResponse;
import com.dalsaria.standard.live.livemanager.area.hunan.bean.ProgramBeanResponse;
import com.dalsaria.standard.live.livemanager.area.hunan.util.DateFormatUtil;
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
import com.dalsaria.standard.live.util.ConfigUtil;
import com.dalsaria.standard.live.util.FastJsonUtil;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.xlog.XLog;
import com.hotel.sdk.CAProxy;
import com.obsavio.live.mvp.model.parameter.BaseEpgParameter;

import app.live.auth.CatvPlayManager;
import app.callback.AuthCallback;
import app.callback.InitCallback;
import app.callback.PlayUrlCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * One instance keeps the SDK init and auth state across calls, so every request method depends on
 * the flags below being kept in step by the SDK listeners.
 */
public class HuNanLiveRequest implements BaseLiveRequest {
    public static final String TAG = HuNanLiveRequest.class.getSimpleName();
    /**
     * Set true only in onInitSuccess; once true, later initHuNanSdk rounds skip init2 and go
     * straight to requestAppAuth.
     */
    public boolean isInitSuccess;
    /**
     * Set true at the start of each initHuNanSdk round and cleared by the init success or failure
     * and the auth success or failure listeners; while true, checkIsAuth and initSdk start no new
     * round.
     */
    public boolean isAuthIng;
    /**
     * User the latest auth round was started for; initSdk compares the incoming user against it to
     * decide whether a different user needs a fresh round.
     */
    public String userId;
    /**
     * Written only by the auth listener; every public data request is gated on it through
     * checkIsAuth.
     */
    public boolean isAuthSuccess;
    /**
     * Stored by initSdk; receives auth results for rounds started without their own callback
     * (those begun by checkIsAuth), and play failures with code "0202".
     */
    public LiveDataCallBack sdkCallBack;

    /**
     * Returns true when the caller must stop. Idle and not authenticated: starts a round with a
     * null callback, so the outcome goes to sdkCallBack, and returns true. Round in progress:
     * returns true. Authenticated: returns false. A stopped request is not queued and its callback
     * gets nothing, so callers retry after sdkCallBack reports success.
     */
    private boolean checkIsAuth(String userId) {
        if (!isAuthIng && !isAuthSuccess) {
            initHuNanSdk(null, userId);
            return true;
        }
        return !isAuthSuccess;
    }

    /**
     * Fetches one channel's schedule and converts the first day in the response into
     * CommonChannelProgramBean entries, each with a play status worked out against the current
     * time.
     */
    private void getProgramList(final LiveDataCallBack callBack, LiveProgramListRequest request) {
        LinkedHashMap<String, Object> requestMap = new BaseHashMap(request.getUserId()).toMap();
        requestMap.put("channelId", request.getChannelId());
        // The date range is added only when both times are non-zero; otherwise the map carries
        // just the BaseHashMap fields and channelId.
        if (request.getStartTime() != 0 && request.getEndTime() != 0) {
            try {
                // Both days are converted before any key is put, so if either conversion throws,
                // none of the three range keys is added, and the request still goes out without a
                // range.
                String startDay = DateFormatUtil.getYearMonthDayByPhp(request.getStartTime());
                String endDay = DateFormatUtil.getYearMonthDayByPhp(request.getEndTime());
                requestMap.put("queryMode", "dayScope");
                requestMap.put("beginDate", startDay);
                requestMap.put("endDate", endDay);
                XLog.i(TAG, "getProgramList: " + startDay + "  " + endDay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The post and the mapping below, including the blocking responseBody.string() read, run
        // on the io scheduler; only the observer callbacks are moved to the main thread.
        CatvPlayManager.getInstance().postProgramList(requestMap).subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, List<CommonChannelProgramBean>>() {
                    @Override
                    public List<CommonChannelProgramBean> apply(ResponseBody responseBody) {
                        List<CommonChannelProgramBean> programBeanList = new ArrayList<>();
                        try {
                            // The body is read once here; an empty body yields an empty list that
                            // reaches onSuccess, not onFail.
                            String result = responseBody.string();
                            if (!TextUtils.isEmpty(result)) {
                                ProgramBeanResponse beans = FastJsonUtil.getInstance().fromJson(result, ProgramBeanResponse.class);
                                if (beans != null && beans.getDatas() != null && beans.getDatas() != null) {
                                    List<ProgramBeanResponse.DatasBean> datas = beans.getDatas();
                                    // Only datas.get(0) is converted; any further entries in datas
                                    // are ignored.
                                    if (datas.size() > 0) {
                                        ProgramBeanResponse.DatasBean datasBean = datas.get(0);
                                        List<ProgramBeanResponse.DatasBean.ScheduleListBean> scheduleListBeans = datasBean.getScheduleList();
                                        // If getScheduleList() returns null, this loop throws a
                                        // NullPointerException that the catch at the end of apply
                                        // swallows, so the callback gets an empty list as a
                                        // success.
                                        for (ProgramBeanResponse.DatasBean.ScheduleListBean bean : scheduleListBeans) {
                                            CommonChannelProgramBean programBean = new CommonChannelProgramBean();
                                            programBean.setChannelId(bean.getChannelId());
                                            programBean.setEpgId(bean.getId());
                                            programBean.setName(bean.getName());
                                            // Full timestamps come from joining the day string
                                            // with each entry's begin or end time string, then
                                            // parsing the joined text with getTimeZoneByStr.
                                            String startTime = datasBean.getDay() + bean.getBeginTime();
                                            String endTime = datasBean.getDay() + bean.getEndTime();
                                            // These stay 0 when parsing fails, and the entry is
                                            // still added with zero times.
                                            long startTimeLong = 0;
                                            long endTimeLong = 0;
                                            try {
                                                startTimeLong = DateFormatUtil.getTimeZoneByStr(startTime);
                                                endTimeLong = DateFormatUtil.getTimeZoneByStr(endTime);
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            programBean.setStartTimeStamp(startTimeLong);
                                            programBean.setEndTimeStamp(endTimeLong);
                                            programBean.setIsreplay(bean.getCanReplay());
                                            // Status is 0 before start, 1 from start to end
                                            // inclusive, and 2 after. With start 1000 and end
                                            // 2000: now 999 gives 0, now 2000 gives 1, now 2001
                                            // gives 2. With both times left at 0 by a parse
                                            // failure, any positive current time gives 2.
                                            int playStatus;
                                            long currentTime = TimeUtil.getCurrentTimeMill();
                                            if (currentTime < startTimeLong) {
                                                playStatus = 0;
                                            } else if (currentTime >= startTimeLong && currentTime <= endTimeLong) {
                                                playStatus = 1;
                                            } else {
                                                playStatus = 2;
                                            }
                                            programBean.setStatus(playStatus);
                                            programBeanList.add(programBean);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return programBeanList;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<CommonChannelProgramBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<CommonChannelProgramBean> commonChannelProgramBeans) {
                if (callBack != null) {
                    callBack.onSuccess(commonChannelProgramBeans);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callBack != null) {
                    CommonLiveExceptionEvent event = getPackageException(e);
                    callBack.onFail(event);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Carries only the throwable's message into the event, so failures from the Rx chain reach
     * callers with no error code and with a null message when the throwable has none.
     */
    private CommonLiveExceptionEvent getPackageException(Throwable e){
        CommonLiveExceptionEvent event = new CommonLiveExceptionEvent();
        event.setErrorMessage(e.getMessage());
        return event;
    }

    /**
     * Starts an init-then-auth round for the given user. Results go to callBack when it is
     * non-null, otherwise to sdkCallBack.
     */
    private void initHuNanSdk(final LiveDataCallBack callBack, final String userId) {
        isAuthIng = true;
        this.userId = userId;
        final CatvPlayManager obsaVio = CatvPlayManager.getInstance();
        // First round: init2 with the app key, and the auth request is sent from onInitSuccess.
        // Later rounds after a successful init call requestAppAuth directly.
        if (!isInitSuccess) {
            obsaVio.init2(DalsaRiaLive.getInstance().getAppKey(), new InitCallback() {
                @Override
                public void onInitSuccess() {
                    // The flag is still false on the first success, so the auth request is sent
                    // then; because the flag is set just after, a repeated success on this
                    // listener sends no second request.
                    if (!isInitSuccess) {
                        obsaVio.requestAppAuth(userId);
                    }
                    isInitSuccess = true;
                    // From here until the auth listener fires, isAuthIng and isAuthSuccess are
                    // both false, so a checkIsAuth call in that window starts another initHuNanSdk
                    // round.
                    isAuthIng = false;
                    XLog.i(TAG, "init hunan cat success");
                }

                @Override
                public void onInitFailure(String s, String s1) {
                    // Init failure is only logged; neither callBack nor sdkCallBack is told.
                    // isInitSuccess stays false, so the next round calls init2 again.
                    isInitSuccess = false;
                    isAuthIng = false;
                    XLog.i(TAG, "init hunan cat fail" + s1);
                }
            });
        } else {
            obsaVio.requestAppAuth(userId);
        }
        // The auth listener is registered after init2 or requestAppAuth has been called. It
        // reports to the explicit callBack if one was passed, otherwise to sdkCallBack, never to
        // both.
        obsaVio.setAuthListener(new AuthCallback() {
            @Override
            public void onAuthSuccess(String s) {
                XLog.i(TAG, "onAuthSuccess: " + userId);
                isAuthSuccess = true;
                isAuthIng = false;
                if (callBack != null) {
                    // Success is signalled with the literal string "success" rather than a bean.
                    callBack.onSuccess("success");
                } else if (sdkCallBack != null) {
                    sdkCallBack.onSuccess("success");
                }
            }

            @Override
            public void onAuthFailure(String s, String s1) {
                isAuthSuccess = false;
                isAuthIng = false;
                // The SDK's second string is used as the message and the first as the code, and
                // each is set only when non-empty; otherwise the event's own defaults stay.
                CommonLiveExceptionEvent event = new CommonLiveExceptionEvent();
                if(!TextUtils.isEmpty(s1)){
                    event.setErrorMessage(s1);
                }
                if(!TextUtils.isEmpty(s)){
                    event.setErrorCode(s);
                }
                if (callBack != null) {
                    callBack.onFail(event);
                } else if (sdkCallBack != null) {
                    sdkCallBack.onFail(event);
                }
                XLog.i(TAG, "onAuthFailure: " + s + "  " + s1);
            }
        });
    }

    /**
     * Posts only the BaseHashMap fields through postAppAuth and turns the returned categoryList
     * into sort beans holding id and name, in response order.
     */
    private void operateCateMenu(final LiveDataCallBack callBack, BaseRequest request) {
        BaseEpgParameter parameter = new BaseHashMap(request.getUserId());
        CatvPlayManager.getInstance().postAppAuth(parameter.toMap())
                .subscribeOn(Schedulers.io()).map(new Function<ResponseBody, List<CommonChannelSortBean>>() {
            @Override
            public List<CommonChannelSortBean> apply(ResponseBody responseBody) {
                List<CommonChannelSortBean> beans = new ArrayList<>();
                try {
                    String result = responseBody.string();
                    if (!TextUtils.isEmpty(result)) {
                        LiveMenuBeanResponse menuBeanResponse = FastJsonUtil.getInstance().fromJson(result, LiveMenuBeanResponse.class);
                        if (menuBeanResponse != null && menuBeanResponse.getCategoryList() != null) {
                            List<LiveMenuBeanResponse.CategoryListBean> beanList = menuBeanResponse.getCategoryList();
                            for (LiveMenuBeanResponse.CategoryListBean bean : beanList) {
                                // Categories whose id ConfigUtil.isShowEducation rejects are
                                // dropped from the list.
                                if (!ConfigUtil.isShowEducation(bean.getId())) {
                                    continue;
                                }
                                CommonChannelSortBean commonChannelBean = new CommonChannelSortBean();
                                commonChannelBean.setCateId(bean.getId());
                                commonChannelBean.setName(bean.getName());
                                beans.add(commonChannelBean);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return beans;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<CommonChannelSortBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<CommonChannelSortBean> commonChannelSortBeans) {
                if (callBack != null) {
                    callBack.onSuccess(commonChannelSortBeans);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callBack != null) {
                    CommonLiveExceptionEvent event = getPackageException(e);
                    callBack.onFail(event);
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Fetches all channels of one category and maps each into a ChannelDetailBean, kept in
     * response order and wrapped with the requested cateId.
     */
    private void operateChannelList(final LiveDataCallBack callBack, final LiveChannelListRequest channelListRequest) {
        LinkedHashMap<String, Object> parameter = new BaseHashMap(channelListRequest.getUserId()).toMap();
        final String cateId = channelListRequest.getCateId();
        parameter.put("categoryId", cateId);
        // The playbill flag is sent as the integer 1; the mapping below reads the current
        // programme from getCurrPlaybill when it is present.
        parameter.put("includePlaybill", 1);
        XLog.i(TAG, "getChannelList requestParam:" + cateId);
        CatvPlayManager.getInstance().postLiveAuth(parameter).subscribeOn(Schedulers.io()).map(new Function<ResponseBody, CommonChannelListResponse>() {
            @Override
            public CommonChannelListResponse apply(ResponseBody responseBody) {
                List<ChannelDetailBean> channelDetailBeanList = new ArrayList<>();
                try {
                    String result = responseBody.string();
                    if (!TextUtils.isEmpty(result)) {
                        ChannelBeanResponse channelBeanResponse = FastJsonUtil.getInstance().fromJson(result, ChannelBeanResponse.class);
                        if (channelBeanResponse != null && channelBeanResponse.getChannelList() != null) {
                            List<ChannelBeanResponse.ChannelBean> beanList = channelBeanResponse.getChannelList();
                            for (ChannelBeanResponse.ChannelBean bean : beanList) {
                                ChannelDetailBean detailBean = new ChannelDetailBean();
                                detailBean.setName(bean.getChannelName());
                                detailBean.setIcon(bean.getCallsign());
                                // A null or non-numeric channel number throws
                                // NumberFormatException, which the IOException catch does not
                                // handle. It escapes apply, and the whole request ends in onError
                                // and onFail with that message.
                                detailBean.setNum(Integer.parseInt(bean.getChannelNumber()));
                                detailBean.setChannelId(bean.getChannelId());
                                detailBean.setMaxShiftTime(bean.getMaxShiftTime());
                                if (bean.getCurrPlaybill() != null) {
                                    detailBean.setCurrentProgramName(bean.getCurrPlaybill().getName());
                                    detailBean.setProgramId(bean.getCurrPlaybill().getId());
                                }
                                // The requested cateId takes priority. Without it, the first
                                // segment of the channel's pipe-separated category id is used, so
                                // "12|34" gives "12". If both are empty, categoryId is left unset.
                                if (!TextUtils.isEmpty(cateId)) {
                                    detailBean.setCategoryId(cateId);
                                } else if (!TextUtils.isEmpty(bean.getCategoryId())) {
                                    detailBean.setCategoryId(bean.getCategoryId().split("\\|")[0]);
                                }
                                detailBean.setIsPay(bean.getIsPay());
                                channelDetailBeanList.add(detailBean);
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The requested cateId is copied into the response even when it is null or empty.
                CommonChannelListResponse channelListResponse = new CommonChannelListResponse();
                channelListResponse.setCateId(cateId);
                channelListResponse.setChannelDetailBeans(channelDetailBeanList);
                return channelListResponse;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommonChannelListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonChannelListResponse channelListResponse) {
                if (callBack != null) {
                    callBack.onSuccess(channelListResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callBack != null) {
                    CommonLiveExceptionEvent event = getPackageException(e);
                    callBack.onFail(event);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches channels by the request's pipe-separated id string, then rebuilds the result in
     * request order, tagging each channel with the category it was saved under.
     */
    private void operateCollectionList(final LiveDataCallBack callBack, final LiveChannelListRequest channelListRequest) {
        LinkedHashMap<String, Object> parameter = new BaseHashMap(channelListRequest.getUserId()).toMap();
        final String cateId = channelListRequest.getCateId();
        // The id string is sent exactly as the request holds it, pipes included.
        parameter.put("channelIds", channelListRequest.getChannelIdList());
        parameter.put("includePlaybill", 1);
        XLog.i(TAG, "getChannelList: " + cateId);
        CatvPlayManager.getInstance().postLiveAuth(parameter).subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, CommonChannelListResponse>() {
                    @Override
                    public CommonChannelListResponse apply(ResponseBody responseBody) {
                        List<ChannelDetailBean> channelDetailBeanList = new ArrayList<>();
                        try {
                            String result = responseBody.string();
                            if (!TextUtils.isEmpty(result)) {
                                ChannelBeanResponse channelBeanResponse = FastJsonUtil.getInstance().fromJson(result, ChannelBeanResponse.class);
                                if (channelBeanResponse != null && channelBeanResponse.getChannelList() != null) {
                                    List<ChannelBeanResponse.ChannelBean> beanList = channelBeanResponse.getChannelList();
                                    for (ChannelBeanResponse.ChannelBean bean : beanList) {
                                        ChannelDetailBean detailBean = new ChannelDetailBean();
                                        detailBean.setName(bean.getChannelName());
                                        detailBean.setIcon(bean.getCallsign());
                                        detailBean.setNum(Integer.parseInt(bean.getChannelNumber()));
                                        detailBean.setChannelId(bean.getChannelId());
                                        detailBean.setMaxShiftTime(bean.getMaxShiftTime());
                                        if (bean.getCurrPlaybill() != null) {
                                            detailBean.setCurrentProgramName(bean.getCurrPlaybill().getName());
                                            detailBean.setProgramId(bean.getCurrPlaybill().getId());
                                        }
                                        detailBean.setIsPay(bean.getIsPay());
                                        channelDetailBeanList.add(detailBean);
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Unlike operateChannelList, the loop above sets no categoryId; it is set
                        // below, only for channels that match a requested id.
                        CommonChannelListResponse channelListResponse = new CommonChannelListResponse();
                        channelListResponse.setCateId(cateId);
                        List<ChannelDetailBean> beans = new ArrayList<>();
                        // With an empty channelIdList the result is empty, even if the server
                        // returned channels.
                        if (!TextUtils.isEmpty(channelListRequest.getChannelIdList())) {
                            String[] channelIdStr = channelListRequest.getChannelIdList().split("\\|");
                            String[] cateIdStr = null;
                            if (!TextUtils.isEmpty(channelListRequest.getCateIdList())) {
                                cateIdStr = channelListRequest.getCateIdList().split("\\|");
                            }
                            // Ids and category ids pair up by position. For channels "a|b|c" and
                            // categories "x|y": a belongs to x, b to y, and c, with no partner, to
                            // the request cateId. The output follows the order a, b, c.
                            for (int i = 0; i < channelIdStr.length; i++) {
                                String channelid = channelIdStr[i];
                                String cateid = null;
                                if (cateIdStr != null && (i <= cateIdStr.length - 1)) {
                                    cateid = cateIdStr[i];
                                }
                                // The first response bean with a matching id is taken. Requested
                                // ids absent from the response are skipped. A repeated id adds the
                                // same bean object twice, and the later belong-category write wins
                                // for both entries.
                                for (ChannelDetailBean bean : channelDetailBeanList) {
                                    if (channelid.equals(bean.getChannelId())) {
                                        if (cateid != null) {
                                            bean.setBelongCateId(cateid);
                                        } else {
                                            bean.setBelongCateId(cateId);
                                        }
                                        // categoryId is always overwritten with the request cateId
                                        // here, even when that is null.
                                        bean.setCategoryId(cateId);
                                        beans.add(bean);
                                        break;
                                    }
                                }
                            }
                        }
                        channelListResponse.setChannelDetailBeans(beans);
                        return channelListResponse;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommonChannelListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonChannelListResponse commonChannelListResponse) {
                if (callBack != null) {
                    callBack.onSuccess(commonChannelListResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callBack != null) {
                    CommonLiveExceptionEvent event = getPackageException(e);
                    callBack.onFail(event);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts the same channelIds query as operateCollectionList but returns the mapped beans as a
     * plain list in response order, with no reordering or belong-category tagging. Each entry gets
     * categoryId by the same rule as operateChannelList.
     */
    private void operateSingleChannelDetail(final LiveDataCallBack callBack, LiveChannelListRequest channelListRequest) {
        LinkedHashMap<String, Object> parameter = new BaseHashMap(channelListRequest.getUserId()).toMap();
        final String cateId = channelListRequest.getCateId();
        parameter.put("channelIds", channelListRequest.getChannelIdList());
        parameter.put("includePlaybill", 1);
        XLog.i(TAG, "getChannelList: " + cateId);
        CatvPlayManager.getInstance().postLiveAuth(parameter).subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, List<ChannelDetailBean>>() {
                    @Override
                    public List<ChannelDetailBean> apply(ResponseBody responseBody) {
                        List<ChannelDetailBean> channelDetailBeanList = new ArrayList<>();
                        try {
                            String result = responseBody.string();
                            if (!TextUtils.isEmpty(result)) {
                                ChannelBeanResponse channelBeanResponse = FastJsonUtil.getInstance().fromJson(result, ChannelBeanResponse.class);
                                if (channelBeanResponse != null && channelBeanResponse.getChannelList() != null) {
                                    List<ChannelBeanResponse.ChannelBean> beanList = channelBeanResponse.getChannelList();
                                    for (ChannelBeanResponse.ChannelBean bean : beanList) {
                                        ChannelDetailBean detailBean = new ChannelDetailBean();
                                        detailBean.setName(bean.getChannelName());
                                        detailBean.setIcon(bean.getCallsign());
                                        // As in operateChannelList, a bad channel number escapes
                                        // the IOException catch and turns the whole request into
                                        // onFail.
                                        detailBean.setNum(Integer.parseInt(bean.getChannelNumber()));
                                        detailBean.setChannelId(bean.getChannelId());
                                        detailBean.setMaxShiftTime(bean.getMaxShiftTime());
                                        if (bean.getCurrPlaybill() != null) {
                                            detailBean.setCurrentProgramName(bean.getCurrPlaybill().getName());
                                            detailBean.setProgramId(bean.getCurrPlaybill().getId());
                                        }
                                        if (!TextUtils.isEmpty(cateId)) {
                                            detailBean.setCategoryId(cateId);
                                        } else if (!TextUtils.isEmpty(bean.getCategoryId())) {
                                            detailBean.setCategoryId(bean.getCategoryId().split("\\|")[0]);
                                        }
                                        detailBean.setIsPay(bean.getIsPay());
                                        channelDetailBeanList.add(detailBean);
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return channelDetailBeanList;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ChannelDetailBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ChannelDetailBean> channelDetailBeans) {
                if (callBack != null) {
                    callBack.onSuccess(channelDetailBeans);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callBack != null) {
                    CommonLiveExceptionEvent event = getPackageException(e);
                    callBack.onFail(event);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Asks the SDK for a play URL for live, replay or shift playback. The result arrives through a
     * play listener rather than an Rx stream.
     */
    private void operateUrl(final LiveDataCallBack callBack, final LivePlayUrlRequest playUrlRequest) {
        try {
            // Both times are formatted before anything is sent. If formatting throws, the outer
            // catch only logs it: no request is made, no listener is set, and callBack is never
            // called.
            String startTime = DateFormatUtil.getFullYear(playUrlRequest.getBtime());
            String endTime = DateFormatUtil.getFullYear(playUrlRequest.getEtime());
            // requestLiveAuth returns nothing usable here; its outcome is delivered to the
            // PlayUrlCallback set just below.
            CatvPlayManager.getInstance().requestLiveAuth(playUrlRequest.getContentId(), playUrlRequest.getPlayType(), startTime, endTime);
            XLog.i(TAG, "operateUrl" + startTime + "  " + endTime + "  " + playUrlRequest.getPlayType() + "  " + playUrlRequest.getContentId());
            CatvPlayManager.getInstance().setPlayListener(new PlayUrlCallback() {
                @Override
                public void onPlayUrlSuccess(String channelId, String videoDuration, int tryTime, String playUrl) {
                    if (!TextUtils.isEmpty(playUrl)) {
                        // The bean combines the SDK's channelId and tryTime with the request's
                        // play type, cate id and raw btime and etime. The shift times are the
                        // unformatted values, not the strings sent to the SDK.
                        CommonChannelPlayBean commonChannelBean = new CommonChannelPlayBean();
                        commonChannelBean.setChannelId(channelId);
                        commonChannelBean.setPlayType(playUrlRequest.getPlayType());
                        commonChannelBean.setTryTimes(tryTime);
                        commonChannelBean.setPlayUrl(playUrl);
                        commonChannelBean.setCateId(playUrlRequest.getCateId());
                        commonChannelBean.setBTimeShift(playUrlRequest.getBtime());
                        commonChannelBean.seteTimeShift(playUrlRequest.getEtime());
                        if (callBack != null) {
                            callBack.onSuccess(commonChannelBean);
                        }
                    } else {
                        // An empty URL from the success callback is turned into a failure with a
                        // fixed message.
                        CommonLiveExceptionEvent event = new CommonLiveExceptionEvent();
                        event.setErrorMessage("播放地址为空");
                        callBack.onFail(event);
                    }
                    XLog.i(TAG, "onPlayUrlSuccess" + channelId + "  " + playUrl + "  " + tryTime + "  " + videoDuration);
                }

                @Override
                public void onPlayUrlFailure(String channelId, String errorCode, String errorMessage) {
                    try {
                        // Code "0202" is handled apart from other codes. Its message is parsed as
                        // JSON, and qrCodeUrl, or "" if absent, becomes the event message. The
                        // event goes to sdkCallBack, not the per-request callBack, and nobody is
                        // told when sdkCallBack is null.
                        if ("0202".equals(errorCode)) {
                            if (sdkCallBack != null) {
                                // If errorMessage is not a JSON object, the JSONException is
                                // caught below and no callback receives this failure; the log line
                                // after the catch still runs.
                                JSONObject jsonObject = new JSONObject(errorMessage);
                                String qrcode = "";
                                if(jsonObject.has("qrCodeUrl")){
                                    qrcode = jsonObject.getString("qrCodeUrl");
                                }
                                CommonLiveExceptionEvent event = new CommonLiveExceptionEvent();
                                event.setErrorCode(errorCode);
                                event.setErrorMessage(qrcode);
                                sdkCallBack.onFail(event);
                            }
                        } else {
                            // Every other code is passed to the request's own callback with the
                            // SDK's code and message unchanged.
                            if (callBack != null) {
                                CommonLiveExceptionEvent event = new CommonLiveExceptionEvent();
                                event.setErrorCode(errorCode);
                                event.setErrorMessage(errorMessage);
                                callBack.onFail(event);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    XLog.i(TAG, "onPlayUrlFailure: " + channelId + "  " + errorCode + "  " + errorMessage);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            XLog.i(TAG, "Exception: " + e.getLocalizedMessage());
        }
    }

    /**
     * 获取二级分类
     *
     * @param callBack 回调
     */
    @Override
    public void getCateMenuList(BaseRequest baseRequest, final LiveDataCallBack callBack) {
        try {
            // When the gate stops the call, this returns without invoking callBack; exceptions
            // from the request or the gate are only printed.
            if (checkIsAuth(baseRequest.getUserId())) {
                return;
            }
            operateCateMenu(callBack, baseRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取三级分类
     *
     * @param commonRequest 请求
     * @param callBack      回调
     */
    @Override
    public void getChannelList(LiveChannelListRequest commonRequest, final LiveDataCallBack callBack) {
        try {
            // Same gate as the other get methods; a call made before auth has succeeded is
            // dropped, and the caller must ask again once sdkCallBack reports success.
            if (checkIsAuth(commonRequest.getUserId())) {
                return;
            }
            operateChannelList(callBack, commonRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCollectChannelList(LiveChannelListRequest channelListRequest, LiveDataCallBack callBack) {
        try {
            // Gated like the others; the request's channel id list and optional category id list
            // drive the reordering in operateCollectionList.
            if (checkIsAuth(channelListRequest.getUserId())) {
                return;
            }
            operateCollectionList(callBack, channelListRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getSingleChannelById(LiveChannelListRequest channelListRequest, LiveDataCallBack callBack) {
        try {
            // Gated like the others; the returned list may hold more than one channel if the
            // request's id string lists several.
            if (checkIsAuth(channelListRequest.getUserId())) {
                return;
            }
            operateSingleChannelDetail(callBack, channelListRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取播放链接
     *
     * @param playUrlRequest 请求
     * @param callBack       回调
     */
    @Override
    public void getPlayUrl(LivePlayUrlRequest playUrlRequest, final LiveDataCallBack callBack) {
        try {
            // Gated like the others; a successful URL arrives on callBack, but failures with code
            // "0202" go to sdkCallBack instead.
            if (checkIsAuth(playUrlRequest.getUserId())) {
                return;
            }
            operateUrl(callBack, playUrlRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取节目单
     *
     * @param request  请求
     * @param callBack 回调
     */
    @Override
    public void getProgramListByChannelId(LiveProgramListRequest request, final LiveDataCallBack callBack) {
        try {
            // Gated like the others; if an exception escapes before the subscription, it is only
            // printed and callBack is not told.
            if (checkIsAuth(request.getUserId())) {
                return;
            }
            getProgramList(callBack, request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pauseVideo(boolean pause) {

    }

    @Override
    public void initSdk(BaseRequest baseRequest, LiveDataCallBack sdkCallBack) {
        // The callback is stored before the branch, so even when no new round starts, later rounds
        // begun by checkIsAuth and "0202" play failures report to this callback.
        this.sdkCallBack = sdkCallBack;
        try {
            // A round starts when the user differs from the stored one or is not yet
            // authenticated, and no round is running. The same user already authenticated starts
            // nothing, and sdkCallBack is not called again. A new user while a round is running is
            // skipped, and userId keeps the old value. A null user id throws here and is only
            // printed.
            if ((!baseRequest.getUserId().equals(userId) || !isAuthSuccess) && !isAuthIng) {
                XLog.i(TAG, "initSdk: 开始进行权益校验" + baseRequest.getUserId());
                initHuNanSdk(sdkCallBack, baseRequest.getUserId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on every call, whether or not a round was started and even if the branch above
        // threw.
        CAProxy.CAProxySetParam("debug_level", "none");
    }

    @Override
    public void release() {
        // Only the SDK is released; the init and auth flags, userId and sdkCallBack keep their
        // values on this instance.
        CatvPlayManager.getInstance().release();
    }

    @Override
    public String getAreaName() {
        // Fixed key that identifies this implementation's area.
        return "hunan";
    }
}
