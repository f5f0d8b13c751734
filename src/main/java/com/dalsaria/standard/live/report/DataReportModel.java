/*
 * Holds the state of the channel being watched and the registered report callbacks in one shared
 * instance that the report helpers fill and read. DataReportUtil writes channel, category, detail,
 * play and view values through the setters. Its periodic watch task reads them back through
 * isPlaying and getVideoPlayDuration. Program id and name are looked up live from the stored
 * channel detail at the current time, falling back to placeholder resource strings. Callbacks are
 * kept both in a list and in one field per type; release clears both, while the channel data
 * stays.
 */
package com.dalsaria.standard.live.report;

import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelPlayBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.player.view.PlayVideoView;
import com.dalsaria.standard.live.report.callback.BaseCallBack;
import com.dalsaria.standard.live.report.callback.BootCallBack;
import com.dalsaria.standard.live.report.callback.CollectCallBack;
import com.dalsaria.standard.live.report.callback.WatchInfoCallBack;
import com.dalsaria.standard.live.util.ResUtil;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.util.live.LiveJudgeUtil;
import com.dalsaria.standard.live.util.live.LivePlayUtil;

import java.util.ArrayList;
import java.util.List;

public class DataReportModel {

    /**
     * Shared instance, created lazily by getInstance.
     */
    public static DataReportModel dataReportModel;

    public String mChannelName;//频道名称

    public String mChannelId;//频道id

    public String mCateId;//分类id

    public String mCateName;//分类名称

    public String mPlayType;//0代表点播，1代表直播

    public CommonChannelPlayBean mChannelPlayBean;

    /**
     * Placeholder program id, read from resources when the instance is built; getProgramId returns
     * it whenever no current program is found.
     */
    public final String mProgramId = ResUtil.getString(R.string.unknown_program_id);

    public final String mProgramName = ResUtil.getString(R.string.unknown_program_name);

    public PlayVideoView mPlayVideoView;

    public ChannelDetailBean mChannelDetailBean;

    public BootCallBack mBootCallBack;

    public WatchInfoCallBack mWatchInfoCallBack;

    public CollectCallBack mCollectCallBack;

    /**
     * Fallback for isPlaying, used only while mPlayVideoView is null.
     */
    public boolean mIsPlaying;//默认false

    /**
     * Registration order matters: each get*CallBack method returns the first matching entry, so an
     * older callback of the same type shadows newer ones for those lookups.
     */
    public final List<BaseCallBack> callBackList = new ArrayList<>();

    public String mSdkStatus;

    /**
     * Creates the instance on the first call, with a second check under the class lock so
     * concurrent first calls get one object.
     */
    public static DataReportModel getInstance() {
        if (dataReportModel == null) {
            synchronized (DataReportModel.class) {
                if (dataReportModel == null) {
                    dataReportModel = new DataReportModel();
                }
            }
        }
        return dataReportModel;
    }

    /**
     * Starts with the SDK status set to USING until setSdkStatus changes it.
     */
    public DataReportModel() {
        mSdkStatus = CommonConstant.BootReport.USING;
    }

    /**
     * Ignores null; otherwise stores the callback in mBootCallBack and appends it to the list, so
     * adding the same object twice leaves two entries. Returns the shared instance so calls can be
     * chained.
     */
    public DataReportModel addBootCallBack(BootCallBack callBack) {
        if (callBack != null) {
            mBootCallBack = callBack;
            callBackList.add(mBootCallBack);
        }
        return DataReportModel.getInstance();
    }

    /**
     * Linear scan that returns the first BootCallBack in the list, or null if there is none; this
     * can differ from mBootCallBack, which holds the latest one added.
     */
    public BootCallBack getBootCallBack() {
        for (int i = 0; i < callBackList.size(); i++) {
            BaseCallBack callBack = callBackList.get(i);
            if (callBack instanceof BootCallBack) {
                return ((BootCallBack) callBack);
            }
        }
        return null;
    }

    /**
     * Same rules as addBootCallBack: null is ignored, duplicates are appended, and the shared
     * instance is returned.
     */
    public DataReportModel addWatchInfoCallBack(WatchInfoCallBack callBack) {
        if (callBack != null) {
            mWatchInfoCallBack = callBack;
            callBackList.add(mWatchInfoCallBack);
        }
        return DataReportModel.getInstance();
    }

    public WatchInfoCallBack getWatchInfoCallBack() {
        for (int i = 0; i < callBackList.size(); i++) {
            BaseCallBack callBack = callBackList.get(i);
            if (callBack instanceof WatchInfoCallBack) {
                return ((WatchInfoCallBack) callBack);
            }
        }
        return null;
    }

    public DataReportModel addCollectProgramCallBack(CollectCallBack callBack) {
        if (callBack != null) {
            mCollectCallBack = callBack;
            callBackList.add(mCollectCallBack);
        }
        return DataReportModel.getInstance();
    }

    /**
     * First CollectCallBack in registration order, or null.
     */
    public CollectCallBack getCollectProgramCallBack() {
        for (int i = 0; i < callBackList.size(); i++) {
            BaseCallBack callBack = callBackList.get(i);
            if (callBack instanceof CollectCallBack) {
                return ((CollectCallBack) callBack);
            }
        }
        return null;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getCateId() {
        return mCateId;
    }

    public String getCateName() {
        return mCateName;
    }

    /**
     * With a play bean set, recomputes and stores the type on each call: "0" for playback, "1"
     * otherwise. Without a bean it returns whatever was last stored, which is null at first.
     */
    public String getPlayType() {
        if (mChannelPlayBean != null) {
            mPlayType = LiveJudgeUtil.isPlayBack(mChannelPlayBean) ? "0" : "1";
        }
        return mPlayType;
    }

    /**
     * Looks up the program on the stored channel at the current clock time and returns its EPG id;
     * a missing detail bean and a failed lookup both give the placeholder.
     */
    public String getProgramId() {
        if (mChannelDetailBean != null) {
            CommonChannelProgramBean commonChannelProgramBean = LivePlayUtil.getProgramBeanByTime(mChannelDetailBean.getChannelId(), TimeUtil.getCurrentTimeMill());
            if (commonChannelProgramBean != null) {
                return commonChannelProgramBean.getEpgId();
            }
        } else {
            return mProgramId;
        }
        return mProgramId;
    }

    /**
     * Same lookup as getProgramId, returning the program name or the placeholder name.
     */
    public String getProgramName() {
        if (mChannelDetailBean != null) {
            CommonChannelProgramBean commonChannelProgramBean = LivePlayUtil.getProgramBeanByTime(mChannelDetailBean.getChannelId(), TimeUtil.getCurrentTimeMill());
            if (commonChannelProgramBean != null) {
                return commonChannelProgramBean.getName();
            }
        } else {
            return mProgramName;
        }
        return mProgramName;
    }

    /**
     * Returns 0 without a view; otherwise the player's current time divided by 1000, rounded, plus
     * one, so 65400 gives 65 + 1 = 66. The watch task compares this value against the reporting
     * interval.
     */
    public long getVideoPlayDuration() {
        if (mPlayVideoView != null) {
            return Math.round(mPlayVideoView.getCurrentTime() / 1000L) + 1;
        }
        return 0;
    }

    /**
     * Asks the player view when one is set, else falls back to mIsPlaying.
     */
    public boolean isPlaying() {
        if (mPlayVideoView != null) {
            return mPlayVideoView.isPlaying();
        }
        return mIsPlaying;
    }

    /**
     * Removes one matching entry from the list; the typed fields such as mBootCallBack keep their
     * value.
     */
    public void removeDataReportCallBack(BaseCallBack baseCallBack) {
        if (callBackList != null) {
            callBackList.remove(baseCallBack);
        }
    }

    /**
     * Drops every callback and the player view; channel ids, names, beans and SDK status are kept,
     * so the getters still return the last channel.
     */
    public void release() {
        removeAllCallBack();
        mPlayVideoView = null;
        mBootCallBack = null;
        mWatchInfoCallBack = null;
        mCollectCallBack = null;
    }

    public void removeAllCallBack() {
        callBackList.clear();
    }

    public void setChannelName(String channelName) {
        this.mChannelName = channelName;
    }

    public void setChannelId(String channelId) {
        this.mChannelId = channelId;
    }

    public void setCateId(String cateId) {
        this.mCateId = cateId;
    }

    public void setCateName(String cateName) {
        this.mCateName = cateName;
    }

    public void setPlayStatusBean(CommonChannelPlayBean playStatusBean) {
        this.mChannelPlayBean = playStatusBean;
    }

    public void setPlayVideoView(PlayVideoView videoView) {
        this.mPlayVideoView = videoView;
    }

    public void setChannelDetailBean(ChannelDetailBean channelDetailBean) {
        this.mChannelDetailBean = channelDetailBean;
    }

    public void setSdkStatus(String sdkStatus) {
        this.mSdkStatus = sdkStatus;
    }
}
