/*
 * Enum singleton that supplies request hosts. The base URL is fixed by the pre-release flag and
 * passed through HostSetting. The per-service URLs come from the EPG index bean that
 * EpgConfig.updateFromEpgIndex sets. Those getters return an empty string until the bean is set,
 * and the two report URLs are read from ParameterStore.
 */
package app.config;

import com.obsavio.live.mvp.model.entity.EPGIndexEntity;

import app.util.EnvConfig;
import com.torletro.utils.http.HostSetting;

/**
 * 存放从EpgIndex接口返回的所有url地址和固定不变的url地址
 */
public enum UrlStore {
    INSTANCE;

    public static UrlStore getInstance() {
        return INSTANCE;
    }

    /**
     * A static constant evaluated once at class load; getBaseUrl applies HostSetting to it on
     * every call.
     */
    public final static String baseUrl = EnvConfig.isPreRelease() ? "https://ipds.provider.example:7000" : "https://ipds.provider.example";
    public EPGIndexEntity.EpgUrlBean epgUrl;

    public String getBaseUrl() {
        return HostSetting.apply(baseUrl);
    }

    public void setEpgUrl(EPGIndexEntity.EpgUrlBean epgUrl) {
        this.epgUrl = epgUrl;
    }

    /**
     * Returns an empty string while no EPG index has been loaded, instead of throwing.
     */
    public String getAAAUrl() {
        return epgUrl != null ? epgUrl.getAAAUrl() : "";
    }

    public String getStartUpUrl() {
        return epgUrl != null ? epgUrl.getStartUpUrl() : "";
    }

    public String getMediaAssetsUrl() {
        return epgUrl != null ? epgUrl.getMediaAssetsUrl() : "";
    }

    public String getChannelUrl() {
        return epgUrl != null ? epgUrl.getChannelUrl() : "";
    }

    /**
     * Returns null when the parameter is absent, unlike the empty string the host getters return.
     */
    public String getIptvIf1ReportUrl() {
        return EpgConfig.getParameterStore().getParameters().get("iptv_if1_report_url");
    }

    public String getIptvIf2ReportUrl() {
        return EpgConfig.getParameterStore().getParameters().get("iptv_if2_report_url");
    }
}
