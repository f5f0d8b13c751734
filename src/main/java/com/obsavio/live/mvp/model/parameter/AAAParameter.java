package com.obsavio.live.mvp.model.parameter;

/**
 * AAA request: data is the JSON of a data parameter, sign the signature over the sorted fields.
 */
public class AAAParameter {
    public String data;
    /**
     * Set data before sign, since the signature covers data's fields.
     */
    public String sign;

    public void setData(String data) {
        this.data = data;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
