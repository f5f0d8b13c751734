/*
 * Holds the state that the full-screen play screen shares between its parts. Three LiveData
 * holders carry observable values: the local subscription list, the full-screen operation
 * parameters and the second-level channel selection. The play bean and the video view are plain
 * fields, and writing them notifies nobody. Playback queries go to whichever PlayVideoView was
 * attached last, and they fall back to 0 or false when none is attached.
 */
package com.dalsaria.standard.live.activity.fullplay;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalsaria.standard.live.bean.LocalChannelSubScribeBean;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.event.paly.FullOperateParam;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelPlayBean;
import com.dalsaria.standard.live.player.view.PlayVideoView;

import java.util.List;

/**
 * 共享数据
 */
public class FullPlayViewModel extends ViewModel {
    public final MutableLiveData<List<LocalChannelSubScribeBean>> localSubScribeList = new MutableLiveData<>();
    public final MutableLiveData<FullOperateParam> liveDataFullOperate = new MutableLiveData<>();
    public final MutableLiveData<ChannelDetailBean> channelSecondSelect = new MutableLiveData<>();
    /**
     * A plain field, not LiveData, so observers are never told when setCommonChannelPlayBean
     * replaces it.
     */
    public CommonChannelPlayBean commonChannelPlayBean;
    /**
     * Stays null until setPlayVideoView is called, and getCurrentPlayTime and isPlaying depend on
     * it.
     */
    public PlayVideoView playVideoView;

    public MutableLiveData<ChannelDetailBean> getChannelSecondSelect() {
        return channelSecondSelect;
    }

    public void setChannelSecondSelect(ChannelDetailBean channelSecondSelect) {
        // LiveData.setValue must run on the main thread and notifies active observers at once; use
        // postValue from background threads instead.
        this.channelSecondSelect.setValue(channelSecondSelect);
    }

    public CommonChannelPlayBean getCommonChannelPlayBean() {
        return commonChannelPlayBean;
    }

    public void setCommonChannelPlayBean(CommonChannelPlayBean commonChannelPlayBean) {
        this.commonChannelPlayBean = commonChannelPlayBean;
    }

    public MutableLiveData<FullOperateParam> getLiveDataFullOperate() {
        return liveDataFullOperate;
    }

    public void setLiveDataFullOperate(FullOperateParam liveDataFullOperate) {
        this.liveDataFullOperate.setValue(liveDataFullOperate);
    }

    public void setPlayVideoView(PlayVideoView playVideoView) {
        this.playVideoView = playVideoView;
    }

    public long getCurrentPlayTime() {
        // Returns 0 when no view is attached, so callers cannot tell a missing view from a
        // position of zero.
        return playVideoView != null ? playVideoView.getCurrentTime() : 0;
    }

    public boolean isPlaying() {
        // The null check comes first, so with no view attached this returns false instead of
        // throwing.
        return (playVideoView != null && playVideoView.isPlaying());
    }

    public void setLocalSubScribeList(List<LocalChannelSubScribeBean> list) {
        localSubScribeList.setValue(list);
    }

    public MutableLiveData<List<LocalChannelSubScribeBean>> getLocalSubScribeList() {
        return localSubScribeList;
    }
}
