/*
 * Gson wrapper for a JSON object whose datas field holds the layer records.
 */
package com.teldefen.newlive.model.livelist.bean;

import java.util.List;

public class ShoppingLayerBeans {
    public List<ShoppingLayerBean> datas;

    public List<ShoppingLayerBean> getDatas() {
        return datas;
    }



}
