/*
 * Holds the configuration object that HttpService.getChannelBaseConfig returns. It is a
 * Serializable bean whose values can be read through the public fields or through the matching
 * getters and setters, and both reach the same storage. Nested beans carry the structured parts:
 * channel picks, clarity options, dated entries, feedback texts and the ws key pair. No method
 * validates or converts anything, so every numeric field stays 0 and every reference stays null
 * until something assigns it.
 */
package com.dalsaria.standard.live.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * Suppresses unused-member warnings for the whole class, including every nested bean.
 */
@SuppressWarnings("unused")
public class CommonConfigBean implements Serializable {
    public List<FeedbackBean> feedback;
    /**
     * Arrives as text, unlike the long-valued positionRefreshInterval and retryPlayUrlTime, so any
     * numeric use must do its own parsing and handle a null or malformed value.
     */
    public String reportingInterval;
    public String trySeeOverAdUrl;
    /**
     * Both the default and the ad channel reuse ChannelDefaultInfo, so each one is only a
     * channelId and cateId pair.
     */
    public ChannelDefaultInfo defaultChannel;
    public ChannelDefaultInfo adChannel;
    /**
     * Kept as a raw array, and getContact hands back this same array, so writing to its elements
     * changes the bean itself.
     */
    public String[] contact;

    /**
     * Clarity options as id and name pairs, each one a DefinitionBean.
     */
    public List<DefinitionBean> clarity;
    /**
     * Entries are DateBean instances, and since DateBean is an inner class each of them holds a
     * reference to an enclosing CommonConfigBean.
     */
    public List<DateBean> date;
    public String posErrorPrompt;
    /**
     * Stays 0 when never assigned, as do the other long and int fields, so a reader cannot tell an
     * omitted value from an explicit 0.
     */
    public long adExpire;
    public String vipBgPic;
    public int defaultPlayer;
    public String userAgreement;
    public String categoryId;
    public String exitQrcodeTips;
    public long positionRefreshInterval;
    public WsConfig wsConfig;
    public long retryPlayUrlTime;
    public int tryTime;
    public String exitQrcode;
    public int loginType;
    public String logo;
    //发票的说明文字,二维码
    public String invoiceQrcodeIntro;

    /**
     * Uses exactly the same odd spelling as the timesTamp query parameter that
     * HttpService.getChannelBaseConfig sends.
     */
    public long timesTamp;

    public long cacheDuration;

    public long timeShift;

    public ChannelDefaultInfo getAdChannel() {
        return adChannel;
    }

    public long getAdExpire() {
        return adExpire;
    }

    public long getCacheDuration() {
        return cacheDuration;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that add or remove items change this
     * bean; the other list getters behave the same way.
     */
    public List<DefinitionBean> getClarity() {
        return clarity;
    }

    public String[] getContact() {
        return contact;
    }

    public List<DateBean> getDate() {
        return date;
    }

    public ChannelDefaultInfo getDefaultChannel() {
        return defaultChannel;
    }

    public int getDefaultPlayer() {
        return defaultPlayer;
    }

    public String getExitQrcode() {
        return exitQrcode;
    }

    public String getExitQrcodeTips() {
        return exitQrcodeTips;
    }

    public List<FeedbackBean> getFeedback() {
        return feedback;
    }

    public String getInvoiceQrcodeIntro() {
        return invoiceQrcodeIntro;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getLogo() {
        return logo;
    }

    public String getPosErrorPrompt() {
        return posErrorPrompt;
    }

    public long getPositionRefreshInterval() {
        return positionRefreshInterval;
    }

    public String getReportingInterval() {
        return reportingInterval;
    }

    public long getRetryPlayUrlTime() {
        return retryPlayUrlTime;
    }

    public long getTimeShift() {
        return timeShift;
    }

    public long getTimesTamp() {
        return timesTamp;
    }

    public String getTrySeeOverAdUrl() {
        return trySeeOverAdUrl;
    }

    public int getTryTime() {
        return tryTime;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public String getVipBgPic() {
        return vipBgPic;
    }

    public WsConfig getWsConfig() {
        return wsConfig;
    }

    public void setAdChannel(ChannelDefaultInfo adChannel) {
        this.adChannel = adChannel;
    }

    public void setAdExpire(long adExpire) {
        this.adExpire = adExpire;
    }

    public void setCacheDuration(long cacheDuration) {
        this.cacheDuration = cacheDuration;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setClarity(List<DefinitionBean> clarity) {
        this.clarity = clarity;
    }

    public void setContact(String[] contact) {
        this.contact = contact;
    }

    public void setDate(List<DateBean> date) {
        this.date = date;
    }

    public void setDefaultChannel(ChannelDefaultInfo defaultChannel) {
        this.defaultChannel = defaultChannel;
    }

    public void setDefaultPlayer(int defaultPlayer) {
        this.defaultPlayer = defaultPlayer;
    }

    public void setExitQrcode(String exitQrcode) {
        this.exitQrcode = exitQrcode;
    }

    public void setExitQrcodeTips(String exitQrcodeTips) {
        this.exitQrcodeTips = exitQrcodeTips;
    }

    public void setFeedback(List<FeedbackBean> feedback) {
        this.feedback = feedback;
    }

    public void setInvoiceQrcodeIntro(String invoiceQrcodeIntro) {
        this.invoiceQrcodeIntro = invoiceQrcodeIntro;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPosErrorPrompt(String posErrorPrompt) {
        this.posErrorPrompt = posErrorPrompt;
    }

    public void setPositionRefreshInterval(long positionRefreshInterval) {
        this.positionRefreshInterval = positionRefreshInterval;
    }

    public void setReportingInterval(String reportingInterval) {
        this.reportingInterval = reportingInterval;
    }

    public void setRetryPlayUrlTime(long retryPlayUrlTime) {
        this.retryPlayUrlTime = retryPlayUrlTime;
    }

    public void setTimeShift(long timeShift) {
        this.timeShift = timeShift;
    }

    public void setTimesTamp(long timesTamp) {
        this.timesTamp = timesTamp;
    }

    public void setTrySeeOverAdUrl(String trySeeOverAdUrl) {
        this.trySeeOverAdUrl = trySeeOverAdUrl;
    }

    public void setTryTime(int tryTime) {
        this.tryTime = tryTime;
    }

    public void setUserAgreement(String userAgreement) {
        this.userAgreement = userAgreement;
    }

    public void setVipBgPic(String vipBgPic) {
        this.vipBgPic = vipBgPic;
    }

    public void setWsConfig(WsConfig wsConfig) {
        this.wsConfig = wsConfig;
    }


    /**
     * Static nested bean, so it can be created without a CommonConfigBean. It pairs a channel id
     * with a category id, and both are kept as strings.
     */
    public static class ChannelDefaultInfo implements Serializable {
        public String channelId;
        public String cateId;

        public String getCateId() {
            return cateId;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setCateId(String cateId) {
            this.cateId = cateId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }
    }

    /**
     * Static nested pair of a numeric id and a display name for one clarity option.
     */
    public static class DefinitionBean implements Serializable {
        public int id;
        public String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Declared without static, so creating one needs an enclosing instance (outer.new DateBean()),
     * and each instance keeps a reference to that outer bean. It holds a day label, date text and
     * name, plus the btime and etime longs as assigned.
     */
    public class DateBean implements Serializable {
        public String day;
        public String date;
        public String name;
        public long etime;
        public long btime;

        public long getBtime() {
            return btime;
        }

        public String getDate() {
            return date;
        }

        public String getDay() {
            return day;
        }

        public long getEtime() {
            return etime;
        }

        public String getName() {
            return name;
        }

        public void setBtime(long btime) {
            this.btime = btime;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setEtime(long etime) {
            this.etime = etime;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Wraps a single content string, and the feedback field holds a list of these.
     */
    public static class FeedbackBean implements Serializable {
        public String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Also an inner class, so creating one needs an enclosing CommonConfigBean. Unlike its sibling
     * beans it does not implement Serializable.
     */
    public class LoadingConfig {

        /**
         * icon : https://…..
         * title : icon描述上部分文本
         * desc : 底部文本
         */

        public String desc;
        public String icon;
        public String title;

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Static nested holder for the key and secret pair reached through wsConfig. Both are plain
     * strings that nothing here transforms.
     */
    public static class WsConfig implements Serializable {
        public String wsAppKey;
        public String wsAppSecret;

        public String getWsAppKey() {
            return wsAppKey;
        }

        public String getWsAppSecret() {
            return wsAppSecret;
        }

        public void setWsAppKey(String wsAppKey) {
            this.wsAppKey = wsAppKey;
        }

        public void setWsAppSecret(String wsAppSecret) {
            this.wsAppSecret = wsAppSecret;
        }
    }
}
