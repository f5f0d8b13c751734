/*
 * Parses an ad configuration reply into an ad key and a list of AdItem objects. parse builds each
 * AdItem from an entry of the "ad" array, copying optional integer fields and the "viewUrl" string
 * list.
 */
package com.dalsaria.euthenia.provider.ad.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dalsaria.euthenia.util.JsonUtil;

public class AdConfigResponse extends BaseResponse {

    public String               adKey;
    public List<com.dalsaria.euthenia.provider.advert.model.AdItem> ads;

    public String getAdKey() {
        return adKey;
    }

    public List<com.dalsaria.euthenia.provider.advert.model.AdItem> getAds() {
        return ads;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setAds(List<com.dalsaria.euthenia.provider.advert.model.AdItem> ads) {
        this.ads = ads;
    }

    @Override
    public void parse(JSONObject jsonObject) throws JSONException {
        this.adKey = JsonUtil.getString(jsonObject, "adkey");

        // ads is replaced with a new empty list on every parse, so it is non-null afterwards even
        // when "ad" is absent.
        this.ads = new ArrayList<>();
        JSONArray jsonArray = JsonUtil.getJSONArray(jsonObject, "ad");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws JSONException for an element that is not an object. That
                // aborts the whole parse and propagates to the caller.
                JSONObject adObj = jsonArray.getJSONObject(i);
                if (adObj == null) {
                    continue;
                }

                com.dalsaria.euthenia.provider.advert.model.AdItem ad = new com.dalsaria.euthenia.provider.advert.model.AdItem();
                // Each setter runs only when the key yields a non-null Integer, so missing keys
                // leave the AdItem's own defaults in place.
                Integer adid = JsonUtil.getInteger(adObj, "adid");
                if (adid != null) {
                    ad.setAdId(adid);
                }

                Integer dailyfreq = JsonUtil.getInteger(adObj, "dailyfreq");
                if (dailyfreq != null) {
                    ad.setDailyFreq(dailyfreq);
                }

                Integer totalfreq = JsonUtil.getInteger(adObj, "totalfreq");
                if (totalfreq != null) {
                    ad.setTotalFreq(totalfreq);
                }

                Integer freqtype = JsonUtil.getInteger(adObj, "freqtype");
                if (freqtype != null) {
                    ad.setFreqType(freqtype);
                }

                Integer showseconds = JsonUtil.getInteger(adObj, "showseconds");
                if (showseconds != null) {
                    ad.setShowSeconds(showseconds);
                }

                Integer pid = JsonUtil.getInteger(adObj, "pid");
                if (pid != null) {
                    ad.setPid(pid);
                }

                Integer mackey = JsonUtil.getInteger(adObj, "macUpp");
                if (mackey != null) {
                    ad.setMacUpp(mackey);
                }

                JSONArray viewUrls = JsonUtil.getJSONArray(adObj, "viewUrl");
                List<String> temps = new ArrayList<>();
                // An entry is added to ads only when it has a "viewUrl" array. For
                // {"ad":[{"adid":5,"viewUrl":["u"]},{"adid":6}]} the list ends with one item, adId
                // 5. An empty "viewUrl" array still counts.
                if (viewUrls != null) {
                    for (int j = 0; j < viewUrls.length(); j++) {
                        temps.add(viewUrls.getString(j));
                    }

                    ad.setViewUrls(temps);
                    ads.add(ad);
                }
            }
        }
    }
}
