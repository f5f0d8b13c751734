/*
 * Layer record read from JSON, where ad_layer fills layerName, icon fills layerUrl and md5 keeps
 * its own name.
 */
package com.teldefen.newlive.model.livelist.bean;

import com.google.gson.annotations.SerializedName;

public class ShoppingLayerBean implements ShoppingLayer {
    @SerializedName("ad_layer")
    public String layerName;
    @SerializedName("icon")
    public String layerUrl;

    public String md5;

    /**
     * Leaves all three fields null, so Gson can create the object and fill it in.
     */
    public ShoppingLayerBean() {
    }

    @Override
    public String getLayerName() {
        return layerName;
    }

    @Override
    public String getLayerUrl() {
        return layerUrl;
    }

    @Override
    public String getMd5() {
        return md5;
    }


}
