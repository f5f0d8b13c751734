/*
 * Acts as the presenter for the full-screen player, turning view requests into calls on two back
 * ends and passing results to mView through callbacks. The first back end is the live-data request
 * object built in init, which handles SDK auth, channel lists, menus, program guides, play URLs
 * and pause. The second is FulPlayModel, which handles config, collection, subscription, feedback,
 * the quit code, user info and login. Channel lists and the category menu go through the local
 * database first: cached rows are shown at once, a fresh cache skips the network, and a network
 * result replaces the cached rows. init must run before the other methods, because it assigns
 * baseLiveRequest and rxAppCompatActivity, and detachView releases the live request.
 */
package com.dalsaria.standard.live.activity.fullplay.mvp;

import android.text.TextUtils;

import com.dalsaria.standard.live.util.DBIdUtils;
import com.dalsaria.standard.live.DalsaRiaLive;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.base.mvp.BasePresenter;
import com.dalsaria.standard.live.bean.QuitCodeBean;
import com.dalsaria.standard.live.bean.SubscribeChannelBean;
import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.bean.UserToken;
import com.dalsaria.standard.live.db.dao.ChannelListBeanDao;
import com.dalsaria.standard.live.db.dao.ChannelSortBeanDao;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.db.table.CommonChannelSortBean;
import com.dalsaria.standard.live.http.request.SubscribeChannelRequest;
import com.dalsaria.standard.live.http.response.BaseHttpResponse;
import com.dalsaria.standard.live.http.response.ChannelCatListResponse;
import com.dalsaria.standard.live.http.response.ChannelCollectResponse;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.http.response.LocalChannelSubScribeListResponse;
import com.dalsaria.standard.live.http.response.ShoppingChannelAdListResponse;
import com.dalsaria.standard.live.instance.LiveDataInstance;
import com.dalsaria.standard.live.livemanager.BuildLiveRequestManager;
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
import com.dalsaria.standard.live.network.subscribe.RxCompatException;
import com.dalsaria.standard.live.util.ChannelDBCacheUtil;
import com.dalsaria.standard.live.util.CollectionUtil;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.ConfigUtil;
import com.dalsaria.standard.live.util.FastJsonUtil;
import com.dalsaria.standard.live.util.SendGetLiveDataUtil;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.util.ToastUtils;
import com.dalsaria.xlog.XLog;

import com.alibaba.fastjson.JSONObject;
import e.l.a.b.a.LifecycleActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FullPlayPresenter extends BasePresenter<FullPlayContract.IFullPlayIView> implements FullPlayContract.IFullPlayPresenter {

    public static final String TAG = FullPlayPresenter.class.getSimpleName();

    /**
     * HTTP model for every endpoint that is not served by baseLiveRequest; most calls hand it
     * rxAppCompatActivity along with the request and a result observer.
     */
    public final FulPlayModel mModel = new FulPlayModel();
    /**
     * Assigned only in init, so it stays null until then. Channel-list and menu persistence call
     * bindToLifecycle on it.
     */
    public LifecycleActivity rxAppCompatActivity;
    /**
     * Built in init by BuildLiveRequestManager from the context. Every live-data call in this
     * class goes through it, and detachView releases it, so no live call should follow detachView.
     */
    public BaseLiveRequest baseLiveRequest;
    /**
     * Reads cached channel lists and menus through callbacks, and saves fresh channel lists back
     * to the database.
     */
    public final ChannelDBCacheUtil dbCacheUtil = new ChannelDBCacheUtil();

    @Override
    public void detachView() {
        super.detachView();
        // Relies on init having run, since baseLiveRequest is assigned nowhere else.
        baseLiveRequest.release();
    }

    public String getAreaName() {
        return baseLiveRequest.getAreaName();
    }

    @Override
    public void init() {
        // Must come before the next line, because getAreaName reads the area from this object.
        baseLiveRequest = BuildLiveRequestManager.buildLiveRequestObject(context);
        // Persists the area name reported by the live request under AREA_NAME in shared
        // preferences.
        CommonSpUtil.putString(CommonSpUtil.SpKey.AREA_NAME, getAreaName());
        // This cast requires the presenter's context to be a LifecycleActivity instance. Otherwise init throws.
        rxAppCompatActivity = (LifecycleActivity) context;
    }

    @Override
    public void initSdk() {
        // Builds the base request from the context for the SDK auth call; the outcome goes to the
        // view through one of three callbacks.
        BaseRequest baseRequest = SendGetLiveDataUtil.getBaseRequest(context);
        baseLiveRequest.initSdk(baseRequest, new LiveDataCallBack<String>() {
            @Override
            public void onFail(CommonLiveExceptionEvent commonLiveExceptionEvent) {
                // Only the exact error code "0202" is routed to isIPShift, together with the error
                // message. Any other code, including a null or empty one, ends in onAuthFail.
                if (!TextUtils.isEmpty(commonLiveExceptionEvent.getErrorCode()) && commonLiveExceptionEvent.getErrorCode().equals("0202")) {
                    mView.isIPShift(commonLiveExceptionEvent.getErrorMessage());
                } else {
                    mView.onAuthFail();
                }
            }

            @Override
            public void onSuccess(String s) {
                mView.onAuthSuccess();
            }
        });
    }

    public void pauseVideo(boolean isPause) {
        baseLiveRequest.pauseVideo(isPause);
    }

    @Override
    public void reportPlayUrlFailed(Map paramMap) {
        // Called from the play-URL failure path with a fastjson JSONObject, which works here
        // because JSONObject implements Map.
        mModel.reportGetPlayUrlFailed(paramMap);
    }

    @Override
    public void requestBaseConfig() {
        mModel.getBaseConfig((LifecycleActivity) context, new HttpOnResultObserver<BaseHttpResponse<CommonConfigBean>>() {
            @Override
            public void onResult(BaseHttpResponse<CommonConfigBean> baseHttpResponse) {
                // A missing response or missing data ends here with nothing cached and the view
                // not told. Network errors below are ignored in the same way.
                if (baseHttpResponse == null || baseHttpResponse.getData() == null) {
                    return;
                }
                // The response timestamp is multiplied by 1000L, which turns seconds into
                // milliseconds as a long product; 1600000000 becomes 1600000000000.
                baseHttpResponse.getData().setTimesTamp(baseHttpResponse.getTimeStamp()*1000L);
                // The timestamp is set before serializing, so the JSON stored under
                // BASE_CONFIG_DATA carries the millisecond value as well.
                CommonSpUtil.putString(CommonSpUtil.SpKey.BASE_CONFIG_DATA, FastJsonUtil.getInstance().toJson(baseHttpResponse.getData()));
                mView.getRequestBaseConfig(baseHttpResponse.getData());
            }

            @Override
            public void onError(RxCompatException e) {

            }
        });
    }

    @Override
    public void requestChannelCollectList() {
        // Runs in two steps: the HTTP model returns the user's collected channel and category ids,
        // then baseLiveRequest turns those ids into full channel details.
        mModel.getChannelCollectList(rxAppCompatActivity, new HttpOnResultObserver<BaseHttpResponse<ChannelCatListResponse>>() {
            @Override
            public void onError(RxCompatException e) {
                showToastError(e);
            }

            @Override
            public void onResult(BaseHttpResponse<ChannelCatListResponse> baseHttpResponse) {
                // A missing response or an empty list skips the second step, and the view gets
                // null rather than an empty list.
                if (baseHttpResponse != null && baseHttpResponse.getData() != null && !CollectionUtil.isEmpty(baseHttpResponse.getData().getList())) {
                    StringBuilder stringBuilderChannelIds = new StringBuilder();
                    StringBuilder stringBuilderCategoryIds = new StringBuilder();
                    for (ChannelDetailBean channelDetailBean : baseHttpResponse.getData().getList()) {
                        // Builds two parallel pipe-separated lists, each with a trailing
                        // separator, so the i-th channel id pairs with the i-th category id.
                        // Channels 11 and 12 in category 3 give "11|12|" and "3|3|".
                        stringBuilderChannelIds.append(channelDetailBean.getChannelId() + "|");
                        stringBuilderCategoryIds.append(channelDetailBean.getCategoryId() + "|");
                    }

                    LiveChannelListRequest liveChannelListRequest = new LiveChannelListRequest();
                    liveChannelListRequest.setUserId(SendGetLiveDataUtil.getUserId(context));
                    // The category id of the lookup is the fixed collection category read from
                    // string resources, not one of the channels' own categories.
                    liveChannelListRequest.setCateId(context.getResources().getString(R.string.channel_collect_cat_id));
                    liveChannelListRequest.setChannelIdList(stringBuilderChannelIds.toString());
                    liveChannelListRequest.setCateIdList(stringBuilderCategoryIds.toString());
                    baseLiveRequest.getCollectChannelList(liveChannelListRequest, new LiveDataCallBack<CommonChannelListResponse>() {
                        @Override
                        public void onSuccess(CommonChannelListResponse commonChannelListResponse) {
                            // Only success reaches the view. A failed lookup leaves the view
                            // without any collect-list callback.
                            mView.getChannelCollectList(commonChannelListResponse.getChannelDetailBeans());
                        }

                        @Override
                        public void onFail(CommonLiveExceptionEvent commonLiveExceptionEvent) {

                        }
                    });
                } else {
                    mView.getChannelCollectList(null);
                }
            }
        });
    }

    @Override
    public void requestChannelDetail(String channelId, String cateId) {
        // Asks for one channel by putting a single id into the channel-id list field.
        LiveChannelListRequest liveChannelListRequest = new LiveChannelListRequest();
        liveChannelListRequest.setUserId(SendGetLiveDataUtil.getUserId(context));
        liveChannelListRequest.setCateId(cateId);
        liveChannelListRequest.setChannelIdList(channelId);
        baseLiveRequest.getSingleChannelById(liveChannelListRequest, new LiveDataCallBack<List<ChannelDetailBean>>() {
            @Override
            public void onSuccess(List<ChannelDetailBean> channelDetailBeans) {
                // Only the first returned channel is forwarded. An empty result or a detached view
                // produces no callback.
                if (mView != null && !CollectionUtil.isEmpty(channelDetailBeans)) {
                    mView.getChannelDetail(channelDetailBeans.get(0));
                }
            }

            @Override
            public void onFail(CommonLiveExceptionEvent commonLiveExceptionEvent) {

            }
        });
    }

    @Override
    public void requestChannelListByCateId(String cateId) {
        XLog.i(TAG, "开始请求频道列表 " + cateId);
        // An empty or null category id stops here after the log line, with no cache read and no
        // request.
        if (TextUtils.isEmpty(cateId)) return;
        //查询数据库数据
        dbCacheUtil.getChannelListByCateId(rxAppCompatActivity, cateId, list -> {
            if (!CollectionUtil.isEmpty(list)) {
                // The first row's save time stands for the age of the whole cached list.
                long saveTimeMill = list.get(0).getSaveTimeMill();
                // Age in whole seconds, truncated to int: a list saved 90,500 ms ago gives 90.
                int time = (int) ((TimeUtil.getCurrentTimeMill() - saveTimeMill) / 1000);
                XLog.i(TAG, "数据库查询结果: " + cateId + "  " + list.size() + "保存时间" + time);
                // A cache younger than the configured duration is shown and the method returns, so
                // no network call is made. A stale cache is still shown at once, then refetched,
                // so the view can receive the same category twice. An empty cache shows nothing
                // until the network answers.
                if (time < ConfigUtil.getCacheDuration()) {
                    XLog.i(TAG, "读取缓存");
                    mView.getChannelListByCateId(cateId, list);
                    return;
                } else {
                    mView.getChannelListByCateId(cateId, list);
                }
            } else {
                XLog.i(TAG, "查询结果: " + cateId + "  " + "为空");
            }

            LiveChannelListRequest liveChannelListRequest = new LiveChannelListRequest();
            liveChannelListRequest.setUserId(SendGetLiveDataUtil.getUserId(context));
            liveChannelListRequest.setCateId(cateId);
            baseLiveRequest.getChannelList(liveChannelListRequest, new LiveDataCallBack<CommonChannelListResponse>() {
                @Override
                public void onSuccess(CommonChannelListResponse commonChannelListResponse) {
                    List<ChannelDetailBean> channelBeanList = commonChannelListResponse.getChannelDetailBeans();
                    if (mView != null) {
                        // Uses the category id carried by the response rather than the cateId
                        // argument.
                        mView.getChannelListByCateId(commonChannelListResponse.getCateId(), channelBeanList);
                    }

                    // Wraps the response in an Observable so the database write runs on the io
                    // scheduler, bound to the activity's lifecycle.
                    Observable.just(commonChannelListResponse).compose(rxAppCompatActivity.bindToLifecycle()).observeOn(Schedulers.io()).subscribe(new HttpOnResultObserver<CommonChannelListResponse>() {
                        @Override
                        public void onResult(CommonChannelListResponse videoListResponse) {
                            XLog.i(TAG, "onResult: 插入数据");
                            ChannelListBeanDao channelListBeanDao = DalsaRiaLive.getInstance().getAppDatabase().getChannelListBeanDao();
                            if (commonChannelListResponse != null) {
                                // Deletes the rows captured in the earlier cache read (the outer
                                // list), then saves the new channels under the response's category
                                // id.
                                channelListBeanDao.deleteChannel(list);
                                dbCacheUtil.saveChannelListToDB(channelListBeanDao, commonChannelListResponse.getCateId(), commonChannelListResponse.getChannelDetailBeans());
                            }
                        }

                        @Override
                        public void onError(RxCompatException e) {

                        }
                    });
                }

                @Override
                public void onFail(CommonLiveExceptionEvent commonLiveExceptionEvent) {

                }
            });

        });

    }

    @Override
    public void requestChannelMenu() {
        // Uses the same cache-then-network flow as the channel list, with the differences noted
        // below.
        XLog.i("8888", "开始请求菜单列表 ");
        dbCacheUtil.getCateMenuList(rxAppCompatActivity, list -> {
            if (!CollectionUtil.isEmpty(list)) {
                // Freshness is measured from the first menu item's requestTime, which the save
                // path below sets on every item.
                long saveTimeMill = list.get(0).getRequestTime();
                long time = (TimeUtil.getCurrentTimeMill() - saveTimeMill) / 1000;
                // The comparison here is <=, while the channel list uses <. With a 300-second
                // duration and an age of exactly 300, the menu is served from cache but a channel
                // list would be refetched.
                if (time <= ConfigUtil.getCacheDuration()) {
                    XLog.i("8888", "菜单列表未超时 读取缓存" + list.size());
                    mView.getChannelMenu(list);
                    return;
                } else {
                    mView.getChannelMenu(list);
                }
            }

            // Reached when the cache is empty or stale; a stale menu has already been shown by
            // this point.
            BaseRequest baseRequest = SendGetLiveDataUtil.getBaseRequest(context);

            baseLiveRequest.getCateMenuList(baseRequest, new LiveDataCallBack<List<CommonChannelSortBean>>() {
                @Override
                public void onSuccess(List<CommonChannelSortBean> channelSortBeans) {
                    if (mView != null) {
                        mView.getChannelMenu(channelSortBeans);
                    }
                    // observeOn(AndroidSchedulers.mainThread()) means the delete and insert calls
                    // below run on the Android main thread, unlike the channel-list save, which
                    // uses Schedulers.io().
                    Observable.just(channelSortBeans).compose(rxAppCompatActivity.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpOnResultObserver<List<CommonChannelSortBean>>() {
                        @Override
                        public void onResult(List<CommonChannelSortBean> commonChannelSortBeans) {
                            ChannelSortBeanDao channelMenuDao = DalsaRiaLive.getInstance().getAppDatabase().getChannelMenuDao();
                            //更新存储到数据库 菜单
                            channelMenuDao.deleteChannelMenu();
                            // Stamps every item with the current time so the next
                            // requestChannelMenu can measure cache age. These are the same objects
                            // already passed to the view.
                            for (CommonChannelSortBean commonChannelSortBean : commonChannelSortBeans) {
                                commonChannelSortBean.setRequestTime(TimeUtil.getCurrentTimeMill());
                            }

                            if (!CollectionUtil.isEmpty(commonChannelSortBeans)) {
                                XLog.i("8888", "onResult: 数据库请求 插入到数据库的个数" + commonChannelSortBeans.size());
                            }
                            // If context is null, the old menu has already been deleted and
                            // nothing is inserted, so the next call finds an empty cache and goes
                            // to the network.
                            if (context != null) {
                                String collectCateId = context.getResources().getString(R.string.channel_collect_cat_id);
                                for (CommonChannelSortBean commonChannelSortBean : commonChannelSortBeans) {
                                    // The collection category is never written to the database, so
                                    // a cached menu lacks it even though the network result shown
                                    // to the view included it.
                                    if (!collectCateId.equals(commonChannelSortBean.getCateId())) {
                                        channelMenuDao.insertChannelMenu(commonChannelSortBean);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(RxCompatException e) {

                        }
                    });
                }

                @Override
                public void onFail(CommonLiveExceptionEvent commonLiveExceptionEvent) {

                }
            });

        });

    }

    @Override
    public void requestChannelSubscribe(SubscribeChannelRequest subscribeChannelRequest) {
        mModel.requestChannelSubscribe(subscribeChannelRequest, rxAppCompatActivity, new HttpOnResultObserver<BaseHttpResponse<SubscribeChannelBean>>() {
            @Override
            public void onError(RxCompatException e) {

            }

            @Override
            public void onResult(BaseHttpResponse<SubscribeChannelBean> subscribeChannelBeanBaseHttpResponse) {
                // A missing response or missing data, as well as any error, leaves the view
                // without a callback.
                if (subscribeChannelBeanBaseHttpResponse == null || subscribeChannelBeanBaseHttpResponse.getData() == null) {
                    return;
                }
                // Passes the original request back to the view along with the response.
                mView.getSubscribeChannelInfo(subscribeChannelBeanBaseHttpResponse, subscribeChannelRequest);
            }
        });
    }

    @Override
    public void requestCollectChannel(boolean isAutoCollect, String cateId, String channelId, String channelNum, String action) {
        // The four arguments become the request parameters as given; isAutoCollect is not sent and
        // is only echoed back on success.
        Map<String, String> param = new HashMap<>();
        param.put("cateId", cateId);
        param.put("channelNum", channelNum);
        param.put("channelId", channelId);
        param.put("action", action);
        mModel.getCollectByCollectId(param, rxAppCompatActivity, new HttpOnResultObserver<BaseHttpResponse>() {
            @Override
            public void onResult(BaseHttpResponse baseHttpResponse) {
                // The loading dialog is dismissed before the response is checked. A response with
                // no data skips the success callback, and an error closes the dialog and shows a toast.
                mView.cancelLoadingDialog();
                if (baseHttpResponse == null || baseHttpResponse.getData() == null) {
                    return;
                }
                // Echoes channelId, action and isAutoCollect to the view without reading anything
                // from the response data.
                mView.getRequestCollectChannelSuccess(channelId, action, isAutoCollect);
            }

            @Override
            public void onError(RxCompatException e) {
                mView.cancelLoadingDialog();
                showToastError(e);
            }
        });
    }

    /**
     * Goes to the same feedback endpoint as requestFeedBackDevice but sends the user id under
     * "userID" instead of "id" and adds errLogPath. Success is reported through
     * feedBackLogSuccess.
     */
    public void requestCrashLogFeedBack(String mac, String unitType, String brand, String channel, String id, String networkState, String city, String packageName, String errLogPath) {
        Map<String, String> param = new HashMap<>();
        param.put("mac", mac);
        param.put("unitType", unitType);
        param.put("brand", brand);
        param.put("channel", channel);
        param.put("userID", id);
        param.put("networkState", networkState);
        param.put("city", city);
        param.put("packageName", packageName);
        param.put("errLogPath",errLogPath);
        mModel.requestFeedBack(param, rxAppCompatActivity, new HttpOnResultObserver<BaseHttpResponse>() {
            @Override
            public void onError(RxCompatException e) {
                showToastError(e);
            }

            @Override
            public void onResult(BaseHttpResponse baseHttpResponse) {
                // Only a null response is skipped. Any non-null response counts as success,
                // whatever its code.
                if (baseHttpResponse == null) return;
                mView.feedBackLogSuccess();
            }
        });
    }

    @Override
    public void requestFeedBack(String message, String linkPhone) {
        Map<String, String> params = new HashMap<>();
        // The device MAC comes from DBIdUtils rather than from a caller argument.
        params.put("mac", DBIdUtils.getMac(context));
        params.put("content", message);
        params.put("contact", linkPhone);

        mModel.requestFeedBack(params, rxAppCompatActivity, new HttpOnResultObserver<BaseHttpResponse>() {
            @Override
            public void onError(RxCompatException e) {
                showToastError(e);
            }

            @Override
            public void onResult(BaseHttpResponse baseHttpResponse) {
                if (baseHttpResponse == null) return;
                // Text feedback reports success through feedBackDeviceSuccess, while
                // requestFeedBackDevice reports through feedBackSuccess.
                mView.feedBackDeviceSuccess();
            }
        });
    }

    @Override
    public void requestFeedBackDevice(String mac, String unitType, String brand, String channel, String id, String networkState, String city, String packageName) {
        Map<String, String> param = new HashMap<>();
        param.put("mac", mac);
        param.put("unitType", unitType);
        param.put("brand", brand);
        param.put("channel", channel);
        // The user id goes under the key "id" here, not "userID" as in the crash-log request.
        param.put("id", id);
        param.put("networkState", networkState);
        param.put("city", city);
        param.put("packageName", packageName);
        mModel.requestFeedBack(param, rxAppCompatActivity, new HttpOnResultObserver<BaseHttpResponse>() {
            @Override
            public void onError(RxCompatException e) {
                showToastError(e);
            }

            @Override
            public void onResult(BaseHttpResponse baseHttpResponse) {
                if (baseHttpResponse == null) return;
                mView.feedBackSuccess();
            }
        });
    }

    @Override
    public void requestIsCollect(String channelId) {
        mModel.requestChannelCollectState(channelId, rxAppCompatActivity, new HttpOnResultObserver<BaseHttpResponse<ChannelCollectResponse>>() {
            @Override
            public void onResult(BaseHttpResponse<ChannelCollectResponse> channelCollectResponseBaseHttpResponse) {
                if (channelCollectResponseBaseHttpResponse == null || channelCollectResponseBaseHttpResponse.getData() == null) {
                    // A missing response or missing data, and any error, leaves the view without a
                    // collect-state callback.
                    return;
                }
                // A channel counts as collected when the returned list is non-null with at least
                // one entry. One entry gives true, and an empty or null list gives false.
                final boolean isCollect = channelCollectResponseBaseHttpResponse.getData().getList() != null && channelCollectResponseBaseHttpResponse.getData().getList().size() > 0;
                mView.getIsCollect(isCollect);
            }

            @Override
            public void onError(RxCompatException e) {

            }
        });
    }

    @Override
    public void requestLastNextProgramList(String channelId, long btime, long etime) {
        // Builds the same program-list request as requestProgramListInfo but reports through
        // getLastNextProgramList.
        LiveProgramListRequest liveProgramListRequest = new LiveProgramListRequest();
        liveProgramListRequest.setUserId(SendGetLiveDataUtil.getUserId(context));
        liveProgramListRequest.setChannelId(channelId);
        liveProgramListRequest.setStartTime(btime);
        liveProgramListRequest.setEndTime(etime);
        XLog.i(TAG, "requestLastNextProgramList: preLoad");
        baseLiveRequest.getProgramListByChannelId(liveProgramListRequest, new LiveDataCallBack<List<CommonChannelProgramBean>>() {
            @Override
            public void onSuccess(List<CommonChannelProgramBean> commonChannelProgramBeans) {

                // An empty result produces no callback here, whereas requestProgramListInfo still
                // notifies the view.
                if (mView != null && !CollectionUtil.isEmpty(commonChannelProgramBeans)) {
                    // The channel id is read from the first program, which shadows the parameter.
                    // The list is cached in LiveDataInstance under that id before the view gets
                    // it.
                    String channelId = commonChannelProgramBeans.get(0).getChannelId();
                    LiveDataInstance.getInstance().setLiveDataChannelProgramBean(channelId, commonChannelProgramBeans);
                    mView.getLastNextProgramList(channelId, commonChannelProgramBeans);
                    XLog.i(TAG, "requestLastNextProgramList: preLoad" + CollectionUtil.getSize(commonChannelProgramBeans));
                }
            }

            @Override
            public void onFail(CommonLiveExceptionEvent commonLiveExceptionEvent) {

            }
        });
    }

    public void requestLocalSubScribeList(String channelId) {
        Map<String, String> params = new HashMap<>();
        params.put("channelId", channelId);
        mModel.getLocalSubScribeList(params, rxAppCompatActivity, new HttpOnResultObserver<BaseHttpResponse<LocalChannelSubScribeListResponse>>() {
            @Override
            public void onResult(BaseHttpResponse<LocalChannelSubScribeListResponse> localChannelSubScribeListResponseBaseHttpResponse) {
                // The loading dialog is dismissed before any check. Only a response with data and
                // code 0 delivers the list, and errors neither dismiss the dialog nor notify the
                // view.
                mView.cancelLoadingDialog();
                if (localChannelSubScribeListResponseBaseHttpResponse != null && localChannelSubScribeListResponseBaseHttpResponse.getData() != null && localChannelSubScribeListResponseBaseHttpResponse.getCode() == 0) {
                    XLog.i(TAG, "requestLocalSubScribeList" + CollectionUtil.getSize(localChannelSubScribeListResponseBaseHttpResponse.getData().getList()));
                    mView.getLocalSubScribeListInfo(localChannelSubScribeListResponseBaseHttpResponse.getData().getList());
                }
            }

            @Override
            public void onError(RxCompatException e) {

            }
        });
    }

    @Override
    public void requestPlayUrl(String cateId, String channelId, String epgId, String ctype, long btime, long etime) {
        // Unlike the channel and program requests, no user id is set on the play-URL request; the
        // channel id is sent as the content id.
        LivePlayUrlRequest livePlayUrlRequest = new LivePlayUrlRequest();
        livePlayUrlRequest.setContentId(channelId);
        livePlayUrlRequest.setPlayType(ctype);
        livePlayUrlRequest.setBtime(btime);
        livePlayUrlRequest.setEtime(etime);
        livePlayUrlRequest.setCateId(cateId);
        XLog.i(TAG, "cateId" + cateId + "  " + channelId);
        baseLiveRequest.getPlayUrl(livePlayUrlRequest, new LiveDataCallBack<CommonChannelPlayBean>() {
            @Override
            public void onSuccess(CommonChannelPlayBean commonChannelPlayBean) {
                if (mView != null) {
                    mView.getPlayUrl(commonChannelPlayBean);
                }
            }

            @Override
            public void onFail(CommonLiveExceptionEvent commonLiveExceptionEvent) {
                // The view is told of the failure first, then the failure is reported through the
                // model.
                mView.getPlayFail();
                // The report carries the request's identifying fields. errCode and errMsg are
                // added only when non-null, so a failure without them sends just the four request
                // fields.
                JSONObject paramMap = new JSONObject();
                paramMap.put("channelId", channelId);
                paramMap.put("epgId", epgId);
                paramMap.put("ctype", ctype);
                paramMap.put("cateId", cateId);

                if(commonLiveExceptionEvent.getErrorCode() != null) {
                    paramMap.put("errCode", commonLiveExceptionEvent.getErrorCode());
                }

                if(commonLiveExceptionEvent.getErrorMessage() != null) {
                    paramMap.put("errMsg", commonLiveExceptionEvent.getErrorMessage());
                }

                reportPlayUrlFailed(paramMap);
            }
        });
    }

    @Override
    public void requestProgramListInfo(String channelId, long btime, long etime) {
        LiveProgramListRequest liveProgramListRequest = new LiveProgramListRequest();
        liveProgramListRequest.setUserId(SendGetLiveDataUtil.getUserId(context));
        liveProgramListRequest.setChannelId(channelId);
        liveProgramListRequest.setStartTime(btime);
        liveProgramListRequest.setEndTime(etime);
        XLog.i(TAG, "requestProgramListInfo: " + btime + " " + etime);
        baseLiveRequest.getProgramListByChannelId(liveProgramListRequest, new LiveDataCallBack<List<CommonChannelProgramBean>>() {
            @Override
            public void onSuccess(List<CommonChannelProgramBean> commonChannelProgramBeans) {
                if (mView != null) {
                    // A non-empty list is cached in LiveDataInstance under the first program's
                    // channel id and forwarded under that id.
                    if (!CollectionUtil.isEmpty(commonChannelProgramBeans)) {
                        String channelId = commonChannelProgramBeans.get(0).getChannelId();
                        LiveDataInstance.getInstance().setLiveDataChannelProgramBean(channelId, commonChannelProgramBeans);
                        mView.getProgramListInfo(channelId, commonChannelProgramBeans);
                        XLog.i(TAG, "requestProgramListInfo: " + CollectionUtil.getSize(commonChannelProgramBeans));
                    } else {
                        // An empty or null list is still forwarded, under the requested channel
                        // id, so the view always hears back while it is attached.
                        mView.getProgramListInfo(channelId, commonChannelProgramBeans);
                    }

                }
            }

            @Override
            public void onFail(CommonLiveExceptionEvent commonLiveExceptionEvent) {

            }
        });
    }

    @Override
    public void requestQuitCode() {
        // Always sends the extra parameter from DalsaRiaLive. The user id, ticket and code are
        // added only when present.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("extra",DalsaRiaLive.getInstance().getExtraParam());

        // The user id is sent only when logged in with stored user info whose id is non-empty.
        if (CommonSpUtil.isLogin() && CommonSpUtil.getUserInfo() != null) {
            UserInfoBean userInfoBean = CommonSpUtil.getUserInfo();
            if (!TextUtils.isEmpty(userInfoBean.getUserId())) {
                paramMap.put("userId", userInfoBean.getUserId());
            }
        }
        // Sends back any ticket and code stored from an earlier response. Empty stored values are
        // left out.
        if (!TextUtils.isEmpty(CommonSpUtil.getString(CommonSpUtil.SpKey.QUIT_TICKET, ""))) {
            paramMap.put("ticket", CommonSpUtil.getString(CommonSpUtil.SpKey.QUIT_TICKET, ""));
        }
        if (!TextUtils.isEmpty(CommonSpUtil.getString(CommonSpUtil.SpKey.QUIT_CODE, ""))) {
            paramMap.put("code", CommonSpUtil.getString(CommonSpUtil.SpKey.QUIT_CODE, ""));
        }
        mModel.requestQuitQrCode(paramMap, rxAppCompatActivity, new HttpOnResultObserver<BaseHttpResponse<QuitCodeBean>>() {
            @Override
            public void onResult(BaseHttpResponse<QuitCodeBean> quitCodeBeanBaseHttpResponse) {
                if (quitCodeBeanBaseHttpResponse == null || quitCodeBeanBaseHttpResponse.getData() == null) {
                    // A missing response or missing data clears QUIT_URL_NOT_NULL but keeps any
                    // earlier ticket, code and URL.
                    CommonSpUtil.putBoolean(CommonSpUtil.SpKey.QUIT_URL_NOT_NULL, false);
                } else {
                    QuitCodeBean quitCodeBean = quitCodeBeanBaseHttpResponse.getData();
                    // QUIT_URL_NOT_NULL is set from whether the returned ticket is non-empty.
                    CommonSpUtil.putBoolean(CommonSpUtil.SpKey.QUIT_URL_NOT_NULL, !TextUtils.isEmpty(quitCodeBean.getTicket()) && !TextUtils.isEmpty(quitCodeBean.getTicket()) && !TextUtils.isEmpty(quitCodeBean.getTicket()));
                    // Empty fields do not overwrite stored values, so each of ticket, code and URL
                    // keeps its last non-empty value.
                    if (!TextUtils.isEmpty(quitCodeBean.getTicket())) {
                        CommonSpUtil.putString(CommonSpUtil.SpKey.QUIT_TICKET, quitCodeBean.getTicket());
                    }
                    if (!TextUtils.isEmpty(quitCodeBean.getCode())) {
                        CommonSpUtil.putString(CommonSpUtil.SpKey.QUIT_CODE, quitCodeBean.getCode());
                    }
                    if (!TextUtils.isEmpty(quitCodeBean.getUrl())) {
                        CommonSpUtil.putString(CommonSpUtil.SpKey.QUIT_URL, quitCodeBean.getUrl());
                    }
                }
                // Reached on both branches, so the view is notified after the preferences are
                // updated even when no data came back. Errors skip it.
                mView.getQuitCode();
            }

            @Override
            public void onError(RxCompatException e) {

            }
        });
    }

    @Override
    public void requestShoppingAdUrl() {
        mModel.getShoppingAd((LifecycleActivity) context, new HttpOnResultObserver<BaseHttpResponse<ShoppingChannelAdListResponse>>() {
            @Override
            public void onResult(BaseHttpResponse<ShoppingChannelAdListResponse> shoppingChannelAdUrlResponse) {
                // A missing response, missing data or an empty ad list returns without caching or
                // notifying the view.
                if (shoppingChannelAdUrlResponse == null || shoppingChannelAdUrlResponse.getData() == null || CollectionUtil.isEmpty(shoppingChannelAdUrlResponse.getData().getList())) {
                    return;
                }
                // Only the first ad gets the request time, and it is set before serializing, so
                // the JSON stored under SHOPPING_CHANNEL_AD carries it.
                shoppingChannelAdUrlResponse.getData().getList().get(0).setShoppingAdRequestTime(TimeUtil.getCurrentTimeMill());
                CommonSpUtil.putString(CommonSpUtil.SpKey.SHOPPING_CHANNEL_AD, FastJsonUtil.getInstance().toJson(shoppingChannelAdUrlResponse.getData()));
                mView.getShoppingChannelAd(shoppingChannelAdUrlResponse.getData().getList());
            }

            @Override
            public void onError(RxCompatException e) {

            }
        });
    }

    @Override
    public void requestUserInfo() {
        mModel.getUserInfo((LifecycleActivity) context, new HttpOnResultObserver<BaseHttpResponse<UserInfoBean>>() {
            @Override
            public void onResult(BaseHttpResponse<UserInfoBean> userInfoBeanBaseHttpResponse) {
                // Code 0 forwards the data to the view, which may still be null. Any other code
                // shows the server message as a toast, and a null response does nothing.
                if (null != userInfoBeanBaseHttpResponse && userInfoBeanBaseHttpResponse.getCode() == 0) {
                    mView.getUserInfo(userInfoBeanBaseHttpResponse.getData());
                } else if (null != userInfoBeanBaseHttpResponse) {
                    ToastUtils.show(userInfoBeanBaseHttpResponse.getMsg());
                }
            }

            @Override
            public void onError(RxCompatException e) {
                // Unlike showToastError, this reads getLocalizedMessage and has no null check on
                // the exception.
                ToastUtils.show(e.getLocalizedMessage());
            }
        });
    }

    public void showToastError(RxCompatException e) {
        // A null exception shows nothing; otherwise the toast shows getMessage, which may itself
        // be null.
        if (e != null)
            ToastUtils.show(e.getMessage());
    }

    @Override
    public void synchronizeOSLoginState(String userId, String nickname, String icon) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("nickname", nickname);
        // The icon argument is sent under "headImgUrl".
        param.put("headImgUrl", icon);
        mModel.getOsLoginToken(param, rxAppCompatActivity, new HttpOnResultObserver<BaseHttpResponse<UserToken>>() {
            @Override
            public void onResult(BaseHttpResponse<UserToken> baseHttpResponse) {
                // Only a response with data reaches the view, and only the token is passed on.
                // Errors are ignored.
                if (baseHttpResponse == null || baseHttpResponse.getData() == null) {
                    return;
                }
                mView.getOsLoginToken(baseHttpResponse.getData().getToken());
            }

            @Override
            public void onError(RxCompatException e) {

            }
        });
    }

    @Override
    public void uploadWsId(String deviceId, String ws_id) {
        // Uses a raw Map with lowercase keys "wsid" and "deviceid", which differs from the casing
        // of the arguments.
        Map param = new HashMap();
        param.put("wsid", ws_id);
        param.put("deviceid", deviceId);
        mModel.uploadWsId(param, rxAppCompatActivity, new HttpOnResultObserver<BaseHttpResponse>() {
            @Override
            public void onResult(BaseHttpResponse baseHttpResponse) {
                // Success requires code 0. A null response, any other code and a network error all
                // end in uploadWsIdFail.
                if (baseHttpResponse != null && baseHttpResponse.getCode() == 0) {
                    mView.uploadWsIdSuccess();
                } else {
                    mView.uploadWsIdFail();
                }
            }

            @Override
            public void onError(RxCompatException e) {
                mView.uploadWsIdFail();
            }
        });
    }
}
