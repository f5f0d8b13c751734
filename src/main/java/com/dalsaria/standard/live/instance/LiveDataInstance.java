/*
 * Holds shared state for the whole process, reached through getInstance, which creates the
 * instance lazily. The screens read and write its fields directly, and no lock is taken except
 * when the instance is created. clearLiveData resets every field but keeps the same instance, so
 * later getInstance calls return that emptied object.
 */
package com.dalsaria.standard.live.instance;

import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelPlayBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;

import java.util.HashMap;
import java.util.List;

/**
 * Live data shared by the SDK screens while they run: the channel switched to, what plays, the
 * programme guides by channel id and the websocket id.
 */
public class LiveDataInstance {

    /**
     * Null until the first getInstance call.
     */
    public static LiveDataInstance instance;

    public ChannelDetailBean switchDetailBean;
    public CommonChannelPlayBean commonChannelPlayBean;
    /**
     * Keyed by channel id, so a later put for the same id replaces the earlier guide. As a plain
     * HashMap it is not synchronised.
     */
    public final HashMap<String, List<CommonChannelProgramBean>> programListMap = new HashMap<>();
    public String wsId;

    public static synchronized LiveDataInstance getInstance() {
        if (instance == null) {
            instance = new LiveDataInstance();
        }
        return instance;
    }

    public ChannelDetailBean getSwitchDetailBean() {
        return switchDetailBean;
    }

    public void setSwitchDetailBean(ChannelDetailBean switchDetailBean) {
        this.switchDetailBean = switchDetailBean;
    }

    public void setCommonChannelPlayBean(CommonChannelPlayBean commonChannelPlayBean) {
        this.commonChannelPlayBean = commonChannelPlayBean;
    }

    /**
     * Returns null when no guide was stored for that id, or when null itself was stored.
     */
    public List<CommonChannelProgramBean> getProgramListByChannelId(String channelId) {
        return programListMap.get(channelId);
    }

    public void setLiveDataChannelProgramBean(String channelId, List<CommonChannelProgramBean> programBeans) {
        programListMap.put(channelId, programBeans);
    }

    public String getWsId() {
        return wsId;
    }

    public void setWsId(String wsId) {
        this.wsId = wsId;
    }

    /**
     * The map is cleared rather than replaced because the field is final.
     */
    public void clearLiveData() {
        switchDetailBean = null;
        commonChannelPlayBean = null;
        programListMap.clear();
        wsId = null;
    }
}
