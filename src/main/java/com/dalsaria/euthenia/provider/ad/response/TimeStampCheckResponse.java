/*
 * Parses a reply of ad ids with expiry times into AdPlacement objects, storing each "expiry" value
 * through setTimeStamp.
 */
package com.dalsaria.euthenia.provider.ad.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dalsaria.euthenia.provider.advert.model.AdPlacement;
import com.dalsaria.euthenia.util.JsonUtil;

public class TimeStampCheckResponse extends BaseResponse {

    public List<AdPlacement> placements;

    public List<AdPlacement> getPlacements() {
        return placements;
    }

    @Override
    public String toString() {
        return "TimeStampCheckResponse{" +
                super.toString() +
                "placements=" + placements +
                '}';
    }

    public void setPlacements(List<AdPlacement> placements) {
        this.placements = placements;
    }

    @Override
    public void parse(JSONObject jsonObject) throws JSONException {
        JSONArray resultArray = JsonUtil.getJSONArray(jsonObject, "result");
        // placements stays null, rather than empty, when the reply has no "result" array, so
        // callers must handle both cases.
        if (resultArray != null) {
            placements = new ArrayList<>();
            int length = resultArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject object;
                // An element that is not an object makes getJSONObject throw, ending the parse
                // with placements only partly filled.
                object = resultArray.getJSONObject(i);
                if (object != null) {
                    AdPlacement placement = new AdPlacement();
                    Long adId = JsonUtil.getLong(object, "adid");
                    Long expiry = JsonUtil.getLong(object, "expiry");
                    // Both values are passed to the setters without a null check, whatever
                    // JsonUtil returned for them.
                    placement.setAdId(adId);
                    placement.setTimeStamp(expiry);
                    placements.add(placement);
                }
            }
        }
    }
}
