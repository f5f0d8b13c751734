/*
 * Category record read from JSON by Gson. The keys cat_id and url_bak map to catId and urlBak, and
 * the other fields use their own names.
 */
package com.teldefen.newlive.model.livelist.bean;

import com.google.gson.annotations.SerializedName;

public class CategoryBean  implements Category{
    @SerializedName("cat_id")
    public String catId;
    public int version;
    public String name;
    public String url;
    @SerializedName ("url_bak")
    public String urlBak;

    public CategoryBean(String name) {
        // Sets only the name; the other fields stay null or 0 until they are set elsewhere.
        this.name = name;
    }

    @Override
    public String getCatId() {
        return catId;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlBak() {
        return urlBak;
    }

    @Override
    public int getVersion() {
        return version;
    }
}
