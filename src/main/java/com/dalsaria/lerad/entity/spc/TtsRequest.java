/*
 * A Gson-mapped pair of strings, spcData and result, whose JSON keys are fixed by SerializedName,
 * so renaming the fields leaves the wire names unchanged.
 */
package com.dalsaria.lerad.entity.spc;

import com.google.gson.annotations.SerializedName;

public class TtsRequest {

    @SerializedName("spcData")
    public String spcData;

    public String getResult() {
        return result;
    }

    public String getSpcData() {
        return spcData;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSpcData(String spcData) {
        this.spcData = spcData;
    }

    @SerializedName("result")
    public String result;

}
