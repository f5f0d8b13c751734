/*
 * Response type for calls whose reply body is not read.
 */
package com.dalsaria.euthenia.provider.ad.response;

import org.json.JSONObject;

public class NoopResponse extends BaseResponse {

    @Override
    public void parse(JSONObject jsonObject)  {
        //do nothing
    }
}
