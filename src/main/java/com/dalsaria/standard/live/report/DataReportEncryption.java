/*
 * Packs the fields of three kinds of statistics report (boot, watch, favourite) into a string map
 * and wraps it in a DataReportTotalBean through build. Each setter puts its fields under fixed
 * keys and returns a fresh bean, so the calls share no state and may run in any order. Because the
 * map is a LinkedHashMap, its iteration order is the order of the puts.
 */
package com.dalsaria.standard.live.report;

import com.dalsaria.standard.live.bean.DataReportTotalBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the message of a statistics report from its details, under the names the uploader's
 * comments give them.
 */
public class DataReportEncryption {

    public DataReportTotalBean setBootDetail(String deviceId, String appVersion, String appId, String status) {
        // Null arguments are kept as null values, which LinkedHashMap accepts, so a missing field
        // still appears under its key.
        Map<String, String> message = new LinkedHashMap<>();
        message.put("deviceId", deviceId);
        message.put("appVersion", appVersion);
        message.put("appId", appId);
        message.put("status", status);
        return build(message);
    }

    public DataReportTotalBean setWatchDetail(String timestamp, String functionId, String topicId, String userId,
                                              String cateId, String cate, String channelId, String channel,
                                              String epgId, String epg, String playType, String time, String reportTime) {
        Map<String, String> message = new LinkedHashMap<>();
        message.put("timestamp", timestamp);
        message.put("functionId", functionId);
        message.put("topicId", topicId);
        message.put("userId", userId);
        message.put("cateId", cateId);
        message.put("cate", cate);
        message.put("channelId", channelId);
        message.put("channel", channel);
        message.put("epgId", epgId);
        message.put("epg", epg);
        message.put("playType", playType);
        message.put("time", time);
        message.put("reportTime", reportTime);
        return build(message);
    }

    public DataReportTotalBean setCollectDetail(String userId, String timestamp, String functionId, String topicId,
                                                String cateId, String cate, String channelId, String channel,
                                                String epgId, String epg) {
        // Uses the same keys as the watch report, minus playType, time and reportTime, with userId
        // moved to the front.
        Map<String, String> message = new LinkedHashMap<>();
        message.put("userId", userId);
        message.put("timestamp", timestamp);
        message.put("functionId", functionId);
        message.put("topicId", topicId);
        message.put("cateId", cateId);
        message.put("cate", cate);
        message.put("channelId", channelId);
        message.put("channel", channel);
        message.put("epgId", epgId);
        message.put("epg", epg);
        return build(message);
    }

    /**
     * This is the only place a bean is made: a new one on each call, with the given map handed to
     * setMessage.
     */
    private DataReportTotalBean build(Map<String, String> message) {
        DataReportTotalBean bean = new DataReportTotalBean();
        bean.setMessage(message);
        return bean;
    }
}
