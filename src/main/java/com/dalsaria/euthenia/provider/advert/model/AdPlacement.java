/*
 * Describes one ad returned for a placement. It holds the placement and ad ids, the requesting
 * package, key and signature, the frequency scope with its derived scope package name, and
 * timestamps. It also nests an AppIcon, a Monitor list, an Advertisement and a FreqControl.
 * scopePackageName comes from freqScope through ScopeNames.toScopeName: setFreqScope recomputes it
 * at once, and refreshScopePackageName does the same after the public field is written directly.
 * setScopePackageName can overwrite that derived value, so the last of these calls decides it.
 * requireAdvertisement gives a failing accessor for code that cannot go on without ad data.
 */
package com.dalsaria.euthenia.provider.advert.model;

import com.dalsaria.euthenia.provider.bll.exception.BllException;
import com.dalsaria.euthenia.provider.database.ScopeNames;

import java.io.Serializable;
import java.util.List;

/**
 * 广告展示位
 */
public class AdPlacement implements Serializable {

    public static final String PLACEMENT_KEY = "ad_placement";

    /*广告ID*/
    public static final String AD_ID_KEY = "adid";
    public static final String PLACEMENT_ID_KEY = "placement_id";
    public static final String FROM_PACKAGE_NAME_KEY = "from_package_name";
    public static final String FREQ_SCOPE_KEY = "freq_scope";
    public static final String P_TIME_KEY = "p_time";
    public static final String SCOPE_PACKAGE_NAME_KEY = "scope_package_name";
    public static final String AD_KEY_KEY = "ad_key";
    public static final String TIME_STAMP_KEY = "time_stamp";
    public static final String APP_ICON_SWITCH_KEY = "app_icon_switch";
    public static final String AD_SIGN_KEY = "ad_sign";

    /**
     * 展示位ID
     */
    public Long placementId;
    /*返回数据广告key*/
    public String adKey;
    /*广告签名*/
    public String adSign;
    /*请求广告的上下文包路径*/
    public String fromPackageName;
    /*频控范围*/
    public Integer freqScope;
    /*频控作用包名，根据freqScope生成*/
    public String scopePackageName;
    /*生成记录保存时间*/
    public Long timeStamp;
    /*广告返回时间*/
    public Long pTime;
    /**
     * This adId is stored apart from advertisement.adId, and nothing in this class keeps the two
     * in step.
     */
    public Long adId;
    public Integer appIconSwitch;
    /*app的appIcon*/
    public AppIcon appIcon;
    /*监播数据*/
    public List<Monitor> monitors;
    /*广告数据*/
    public Advertisement advertisement;
    /*广告频控数据*/
    public FreqControl freqControl;

    public Integer getAppIconSwitch() {
        return appIconSwitch;
    }

    public Long getPlacementId() {
        return placementId;
    }

    public String getFromPackageName() {
        return fromPackageName;
    }

    public Long getAdId() {
        return adId;
    }

    public Integer getFreqScope() {
        return freqScope;
    }

    public Long getPTime() {
        return pTime;
    }

    public List<Monitor> getMonitors() {
        return monitors;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    /**
     * Unlike getAdvertisement, this fails at once with a BllException whose message is
     * "advertisement is null", instead of returning null. Callers that dereference the result
     * therefore need no null check.
     */
    public Advertisement requireAdvertisement() {
        if (advertisement == null) {
            throw new BllException("advertisement is null");
        }
        return advertisement;
    }

    public FreqControl getFreqControl() {
        return freqControl;
    }

    public String getScopePackageName() {
        return scopePackageName;
    }

    public String getAdKey() {
        return adKey;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    /**
     * 根据freqScope刷新scopePackageName
     */
    public void refreshScopePackageName() {
        // Needed after freqScope is assigned through the public field. That path, unlike
        // setFreqScope, leaves scopePackageName holding the name for the old scope.
        scopePackageName = ScopeNames.toScopeName(freqScope);
    }

    public String getAdSign() {
        return adSign;
    }

    public AppIcon getAppIcon() {
        return appIcon;
    }

    @Override
    public String toString() {
        // The text omits adSign, appIconSwitch and appIcon. It includes the nested advertisement
        // and freqControl, so their own toString output is expanded inline.
        return "AdPlacement{" +
                ", placementId=" + placementId +
                ", fromPackageName='" + fromPackageName + '\'' +
                ", adId=" + adId +
                ", freqScope=" + freqScope +
                ", scopePackageName='" + scopePackageName + '\'' +
                ", timeStamp=" + timeStamp +
                ", pTime=" + pTime +
                ", monitors=" + monitors +
                ", advertisement=" + advertisement +
                ", freqControl=" + freqControl +
                ", adkey=" + adKey +
                '}';
    }

    /**
     * Sets only advertisement; every other field, including adId, starts null.
     */
    public AdPlacement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public AdPlacement() {

    }

    public void setAppIconSwitch(Integer appIconSwitch) {
        this.appIconSwitch = appIconSwitch;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public void setPTime(Long pTime) {
        this.pTime = pTime;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setPlacementId(Long placementId) {
        this.placementId = placementId;
    }

    /**
     * Also rewrites scopePackageName, so a name set earlier through setScopePackageName is lost.
     * Set the scope name afterwards if it must differ from the derived one.
     */
    public void setFreqScope(Integer freqScope) {
        this.freqScope = freqScope;
        scopePackageName = ScopeNames.toScopeName(freqScope);
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setAdSign(String adSign) {
        this.adSign = adSign;
    }

    public void setFromPackageName(String fromPackageName) {
        this.fromPackageName = fromPackageName;
    }

    public void setMonitors(List<Monitor> monitors) {
        this.monitors = monitors;
    }

    /**
     * Stores the name as given, bypassing ScopeNames. A later setFreqScope or
     * refreshScopePackageName replaces it.
     */
    public void setScopePackageName(String scopePackageName) {
        this.scopePackageName = scopePackageName;
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public void setFreqControl(FreqControl freqControl) {
        this.freqControl = freqControl;
    }

    public void setAppIcon(AppIcon appIcon) {
        this.appIcon = appIcon;
    }
}
