/*
 * Helpers for channel playback built on the program lists held by LiveDataInstance, looked up by
 * channel id. Several methods find the program that is running now or step from a program to its
 * neighbour by EPG id, wrapping at the ends of the list; the fill and refresh methods use these to
 * set a channel's current program and next program name. Trial-viewing data is kept as one JSON
 * map from channel id to TryChannelBean in CommonSpUtil; it is read and rewritten on each call.
 * Two more methods step to the previous or next channel in a list, also with wrap-around.
 */
package com.dalsaria.standard.live.util.live;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.instance.LiveDataInstance;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelPlayBean;
import com.dalsaria.standard.live.livemanager.bean.CommonChannelProgramBean;
import com.dalsaria.standard.live.livemanager.bean.TryChannelBean;
import com.dalsaria.standard.live.util.CollectionUtil;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.FastJsonUtil;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.xlog.XLog;

import java.util.HashMap;
import java.util.List;

/**
 * Des：直播播放工具类
 */

public class LivePlayUtil {
    public static final String TAG = "LivePlayUtil";

    //频道号补足三位
    public static String fullChannelId(int channelId) {
        // For example 7 gives "007", 42 gives "042" and 123 gives "123"; a negative id such as -5
        // is returned as "-5" with no padding.
        if (channelId >= 0 && channelId < 10) {
            return "00" + channelId;
        } else if (10 <= channelId && channelId < 100) {
            return "0" + channelId;
        } else {
            return channelId + "";
        }
    }


    public static void putTryChannelInfo(TryChannelBean tryChannelBean) {
        if (tryChannelBean != null) {
            String jsonStr = CommonSpUtil.getString(CommonSpUtil.SpKey.CHANNEL_TRY_TIME_INFO, "");
            HashMap<String, TryChannelBean> tryMap;
            // Nothing stored yet means a new empty map; otherwise the stored map is loaded so
            // other channels' entries are kept.
            if (TextUtils.isEmpty(jsonStr)) {
                tryMap = new HashMap<>();
            } else {
                tryMap = JSON.parseObject(jsonStr, HashMap.class);
            }

            // Keyed by channel id, so saving a channel again replaces its earlier entry.
            tryMap.put(tryChannelBean.getChannelId(), tryChannelBean);
            CommonSpUtil.putString(CommonSpUtil.SpKey.CHANNEL_TRY_TIME_INFO, FastJsonUtil.getInstance().toJson(tryMap));
        }
    }

    public static TryChannelBean getTryChannelBean(String channelId) {
        String jsonStr = CommonSpUtil.getString(CommonSpUtil.SpKey.CHANNEL_TRY_TIME_INFO, "");

        if (!TextUtils.isEmpty(jsonStr)) {
            // The TypeReference makes the values parse as TryChannelBean; a channel with no entry
            // gives null.
            HashMap<String, TryChannelBean> tryMap = JSON.parseObject(jsonStr, new TypeReference<HashMap<String, TryChannelBean>>() {
            });
            if (tryMap != null) {
                TryChannelBean bean = tryMap.get(channelId);
                return bean;
            }
        }

        return null;
    }



    /******************************************************************************************************/
    /******************************************************************************************************/
    /*********************************                节目单信息处理                  *****************************/
    /******************************************************************************************************/
    /******************************************************************************************************/
    public static CommonChannelProgramBean getProgramBeanByTime(String channelId, long currentTimeMill) {
        List<CommonChannelProgramBean> programList = LiveDataInstance.getInstance().getProgramListByChannelId(channelId);
        if (!CollectionUtil.isEmpty(programList)) {
            for (CommonChannelProgramBean programBean : programList) {
                // Both ends are inclusive and the first match in list order wins, so at a shared
                // boundary time (one program ending as the next starts) the earlier program is
                // returned.
                if (currentTimeMill >= programBean.getStartTimeStamp()
                        && currentTimeMill <= programBean.getEndTimeStamp()) {
                    return programBean;
                }
            }
        }
        return null;
    }

    public static void fillChannelDetailProgramInfo(ChannelDetailBean channelDetailBean) {
        if (channelDetailBean != null) {
            String channelId = channelDetailBean.getChannelId();
            // The current program is found by the current time, and its successor is then found by
            // EPG id.
            CommonChannelProgramBean currentProgram = getProgramBeanByTime(channelId, TimeUtil.getCurrentTimeMill());
            CommonChannelProgramBean nextProgram = null;
            if (currentProgram != null) {
                // Because the next lookup wraps, the last program of the list gets the first one
                // as its "next".
                nextProgram = getNextProgramBeanByEpgId(channelId, currentProgram.getEpgId());
            }
            // A missing program leaves the bean's earlier values in place instead of clearing
            // them.
            if (currentProgram != null) {
                channelDetailBean.setCurrentProgramBean(currentProgram);
            }

            if (nextProgram != null) {
                channelDetailBean.setNextProgramName(nextProgram.getName());
            }
        }
    }

    public static long getProgramStartTime(CommonChannelPlayBean bean) {
        long startTime = 0;
        if (bean != null) {
            // Any play type other than live ("3") starts from the bean's time-shift value, and
            // live starts from now; a null bean gives 0.
            startTime = !LiveJudgeUtil.isLive(bean) ? bean.getBTimeShift() : TimeUtil.getCurrentTimeMill();
        }

        return startTime;
    }

    public static CommonChannelProgramBean getProgramBeanByEpgId(String channelId, String epgId) {
        List<CommonChannelProgramBean> programList = LiveDataInstance.getInstance().getProgramListByChannelId(channelId);
        if (!CollectionUtil.isEmpty(programList)) {
            for (int i = 0; i < programList.size(); i++) {
                CommonChannelProgramBean programBean = programList.get(i);
                if (null != programBean) {
                    // Entries that are null are skipped, and the first program whose EPG id
                    // matches is returned.
                    if (epgId.equals(programBean.getEpgId())) {
                        return programBean;
                    }
                }
            }
        }
        return null;
    }


    public static void refreshMapCurrentPlayProgramBean(String cp, String channelId, HashMap<String, List<ChannelDetailBean>> channelListMap) {
        // Only the channel list stored under cp is searched; an unknown cp or an empty list
        // changes nothing.
        List<ChannelDetailBean> channelDetailBeans = channelListMap.get(cp);
        if (!CollectionUtil.isEmpty(channelDetailBeans)) {
            for (ChannelDetailBean channelDetailBean : channelDetailBeans) {
                // Every entry with a matching channel id is updated, not just the first.
                if (!TextUtils.isEmpty(channelId)
                        && channelId.equals(channelDetailBean.getChannelId())) {
                    CommonChannelProgramBean currentProgram = getProgramBeanByTime(channelId, TimeUtil.getCurrentTimeMill());
                    CommonChannelProgramBean nextProgram = null;
                    if (currentProgram != null) {
                        nextProgram = getNextProgramBeanByEpgId(channelId, currentProgram.getEpgId());
                    }
                    if (currentProgram != null) {
                        channelDetailBean.setCurrentProgramBean(currentProgram);
                    }
                    if (nextProgram != null) {
                        channelDetailBean.setNextProgramName(nextProgram.getName());
                    }

                    if (channelDetailBean.getCurrentProgramBean() != null) {
                        XLog.i(TAG, "预加载节目信息: " + channelDetailBean.getCurrentProgramBean().getName() + "  " + channelDetailBean.getNextProgramName());
                    }
                }
            }
        }
    }

    public static CommonChannelProgramBean getLastProgramBeanByEpgId(String channelId, String epgId) {
        List<CommonChannelProgramBean> programList = LiveDataInstance.getInstance().getProgramListByChannelId(channelId);
        if (!CollectionUtil.isEmpty(programList)) {
            for (int i = 0; i < programList.size(); i++) {
                CommonChannelProgramBean programBean = programList.get(i);
                if (null != programBean) {
                    if (epgId.equals(programBean.getEpgId())) {
                        // Wraps backwards: in a list of 3, a match at index 0 returns index 2, and
                        // a single-item list returns the item itself.
                        int index = i;
                        if (i > 0) {
                            index = i - 1;
                        } else {
                            index = programList.size() - 1;
                        }
                        return programList.get(index);
                    }
                }
            }
        }

        return null;
    }

    public static CommonChannelProgramBean getNextProgramBeanByEpgId(String channelId, String epgId) {
        List<CommonChannelProgramBean> programList = LiveDataInstance.getInstance().getProgramListByChannelId(channelId);
        if (!CollectionUtil.isEmpty(programList)) {
            for (int i = 0; i < programList.size(); i++) {
                CommonChannelProgramBean programBean = programList.get(i);
                if (null != programBean) {
                    if (epgId.equals(programBean.getEpgId())) {
                        int index = i;
                        // Wraps forwards: in a list of 3, a match at index 2 returns index 0, and
                        // a single-item list returns the item itself.
                        if (i < programList.size() - 1) {
                            index = i + 1;
                        } else {
                            index = 0;
                        }
                        return programList.get(index);
                    }
                }
            }
        }

        return null;
    }


    public static ChannelDetailBean getLastChannelInfo(ChannelDetailBean channelDetailBean, List<ChannelDetailBean> channelList) {
        // The initial 0 is always overwritten before use; a null list, a null current channel or
        // no match gives null.
        int index = 0;
        if (channelList != null) {
            for (int i = 0; i < channelList.size(); i++) {
                ChannelDetailBean info = channelList.get(i);
                if (channelDetailBean != null && channelDetailBean.getChannelId().equals(info.getChannelId())) {
                    // Channels are matched by channel id, and the first match decides; index 0
                    // steps back to the last channel.
                    if (i > 0) {
                        index = i - 1;
                    } else {
                        index = channelList.size() - 1;
                    }

                    XLog.i(TAG, "getLastChannelInfo: preLoad index" + index);
                    return channelList.get(index);
                }
            }
        }
        return null;
    }

    public static ChannelDetailBean getNextChannelInfo(ChannelDetailBean channelDetailBean, List<ChannelDetailBean> channelList) {
        int index = 0;
        // An empty list or no matching channel id gives null; a match on the last channel wraps to
        // index 0.
        if (channelList != null && channelList.size() > 0) {
            for (int i = 0; i < channelList.size(); i++) {
                ChannelDetailBean info = channelList.get(i);
                if (channelDetailBean != null && channelDetailBean.getChannelId().equals(info.getChannelId())) {
                    if (i < channelList.size() - 1) {
                        index = i + 1;
                    } else {
                        index = 0;
                    }

                    XLog.i(TAG, "getNextChannelInfo: preLoad index" + index);
                    return channelList.get(index);
                }
            }
        }
        return null;
    }

}
