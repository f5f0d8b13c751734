/*
 * Response type whose parse ignores the JSON body entirely.
 */
package com.dalsaria.euthenia.provider.ad.response;

import org.json.JSONObject;

public class BlankResponse extends BaseResponse {

    @Override
    public void parse(JSONObject jsonObject) {
        //do nothing
    }
}
