/*
 * Polls the live-event list for one match every DELAYED_TIME milliseconds through a Handler loop.
 * start posts MSG_START_GET_LIVE_EVENT, the handler calls getLiveEventInfo, and that method sends
 * the request and queues the next message, so polling goes on until stop or reset removes the
 * pending message. Each reply is passed to RequestResulListener. A success needs a non-empty event
 * list and carries a time span worked out from the play parameters or liveStartTime. The handler
 * is built when the field is initialised, so it uses the Looper of the thread that constructs the
 * instance.
 */
package com.ixraren.ottplayer.api.liveEvent;

import android.os.Handler;
import android.os.Message;

import com.ixraren.ottplayer.api.carousel.LiveEventImp;
import com.ixraren.ottplayer.api.carousel.contract.LiveEventInfoCallback;
import com.ixraren.protocols.databean.epg.bean.LiveEventBean;
import com.ixraren.protocols.error.SdkError;
import com.ixraren.protocols.utils.DateUtil;
import com.ixraren.protocols.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class UpdateLiveEvent {
    public static final String TAG = UpdateLiveEvent.class.getSimpleName();
    public static final int MSG_START_GET_LIVE_EVENT = 0x01;
    public String mMatchId;
    /**
     * 60 * 1000 = 60000 ms, so one poll per minute.
     */
    public static final int DELAYED_TIME = 60 * 1000;
    public RequestResulListener mRequestResulListener;
    /**
     * Holds only a weak reference to this object, so a queued message does not keep it reachable.
     */
    public TicketLogoHandler logoHandler = new TicketLogoHandler(this);
    public boolean mRunning = false;
    /**
     * Keys read here are appver, channel_id, match_start_time and live_start_time; null means none
     * of them are used.
     */
    public HashMap<String, String> mPlayParam;
    public long mTimeSpan;
    /**
     * Multiplied by 1000 before use, so a value of 5 is passed as "5000"; 0 or less means the
     * live_start_time play parameter is used instead.
     */
    public long liveStartTime;

    public interface RequestResulListener {
        public void onRequestSuccess(LiveEventBean liveEventBean);
        public void onRequestFail(String failMsg);
    }


    /**
     * The next poll is queued right after the request is sent, not when it answers, so replies do
     * not set the pace. mRequestResulListener must be set before start, because the callbacks call
     * it without a null check.
     */
    private void getLiveEventInfo() {
        LogUtils.d(TAG, "[UpdateLiveEvent.getLiveEventInfo()][id] = " + mMatchId);
        LiveEventImp liveEvent = new LiveEventImp();
        String appver = null;
        String channelid = null;
        if(mPlayParam!=null){
            appver = mPlayParam.get("appver");
            channelid = mPlayParam.get("channel_id");
        }
        liveEvent.getLiveEvent(mMatchId, appver, channelid, new LiveEventInfoCallback() {
            @Override
            public void onFailed(SdkError error) {
                LogUtils.d(TAG, "[UpdateLiveEvent.java:onFail()] = " + error.getErrorMsg());
                mRequestResulListener.onRequestFail(error.getErrorMsg());
            }
            @Override
            public void onSuccess(Object data) {
                // The success payload is cast to LiveEventBean.
                LiveEventBean liveEventBean = (LiveEventBean) data;
                if (liveEventBean.getData() != null) {
                    List<LiveEventBean.DataBean.ListBean> list = liveEventBean.getData().getList();
                    // A null list and an empty list report different failure messages.
                    if (list == null) {
                        mRequestResulListener.onRequestFail("赛事事件为空");
                    } else if (list.size() < 1) {
                        mRequestResulListener.onRequestFail("当前赛事没有事件");
                    } else {
                        //返回业务需要的时间轴间隔
                        initTimeSpan();
                        liveEventBean.setTimeSpan(mTimeSpan);
                        mRequestResulListener.onRequestSuccess(liveEventBean);
                    }

                } else {
                    mRequestResulListener.onRequestFail("当前赛事没有赛事数据");
                }
            }
        });
        logoHandler.sendEmptyMessageDelayed(MSG_START_GET_LIVE_EVENT, DELAYED_TIME);

    }

    /**
     * liveStartTime takes precedence when it is positive. If mPlayParam is null, mTimeSpan keeps
     * its earlier value, which starts at 0.
     */
    private void initTimeSpan() {
        if(mPlayParam!=null){
            String matchStartTime = mPlayParam.get("match_start_time");
            if(liveStartTime>0) {
                mTimeSpan = DateUtil.getTimeSpan(String.valueOf(liveStartTime * 1000), matchStartTime);
            }else {
                mTimeSpan = DateUtil.getTimeSpan(mPlayParam.get("live_start_time"), matchStartTime);
            }
            LogUtils.d("VIEW--","[initTimeSpan]"+"mTimeSpan: "+mTimeSpan);
        }
    }

    private class TicketLogoHandler extends Handler {
        public WeakReference<UpdateLiveEvent> selfView;

        public TicketLogoHandler(UpdateLiveEvent self) {
            selfView = new WeakReference<UpdateLiveEvent>(self);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtils.d("VIEW--", "[UpdateLiveEvent][dispatchMessage()] ");
            if (selfView == null || selfView.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_START_GET_LIVE_EVENT:
                    if (selfView.get() != null) {
                        // Pending duplicates are dropped first, so only the message that
                        // getLiveEventInfo queues stays in the queue.
                        removeMessages(MSG_START_GET_LIVE_EVENT);
                        getLiveEventInfo();
                    }
                    break;
            }
        }
    }

    public boolean isRunning() {
        return mRunning;
    }

    /**
     * Does nothing when already running or when no match id is set; otherwise the first poll is
     * posted at once.
     */
    public void start() {
        LogUtils.d(TAG, "[UpdateLiveEvent][start()] mRunning = " + mRunning + "MatchId==" + mMatchId);
        if (mRunning) {
            return;
        }
        if (mMatchId == null || mMatchId.isEmpty()) {
            return;
        }
        mRunning = true;
        logoHandler.sendEmptyMessage(MSG_START_GET_LIVE_EVENT);
    }

    /**
     * Clearing the id makes later start and restStart calls do nothing until setMatchId is called
     * again.
     */
    public void reset() {
        LogUtils.d(TAG, "[UpdateLiveEvent.reset()] = ");
        stop();
        mMatchId=null;
    }

    /**
     * Removes the pending poll only; a request already sent still calls the listener.
     */
    public void stop() {
        LogUtils.d(TAG, "[UpdateLiveEvent][stop()]  mRunning = " + mRunning);
        if (!mRunning) {
            return;
        }
        mRunning = false;
        logoHandler.removeMessages(MSG_START_GET_LIVE_EVENT);
    }

    /**
     * Restarts whatever the value of mRunning. Removing before sending leaves exactly one poll
     * queued.
     */
    public void restStart() {
        LogUtils.d(TAG, "[UpdateLiveEvent][restStart()] mRunning = " + mRunning + "MatchId==" + mMatchId);
        if (mMatchId == null || mMatchId.isEmpty()) {
            return;
        }
        mRunning = true;
        logoHandler.removeMessages(MSG_START_GET_LIVE_EVENT);
        logoHandler.sendEmptyMessage(MSG_START_GET_LIVE_EVENT);
    }
    public void setRequestResulListener(RequestResulListener resulListener) {
        mRequestResulListener = resulListener;
    }

    /**
     * Does not restart polling; the next poll reads the new id.
     */
    public void setMatchId(String matchid) {
        mMatchId = matchid;
        LogUtils.d(TAG, "[UpdateLiveEvent.setMatchId()][id] = " + mMatchId);
    }

    public void setPlayParam(HashMap<String,String> playParam){
        mPlayParam = playParam;
    }

    public void setLiveStartTime(long liveStartTime) {
        this.liveStartTime = liveStartTime;
    }
}
