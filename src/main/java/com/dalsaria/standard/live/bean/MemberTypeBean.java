/*
 * Holds one membership offer. id, name, description and tag can be set, while price and oldPrice
 * can only be read through their accessors.
 */
package com.dalsaria.standard.live.bean;

/**
 * One VIP membership offer.
 */
public class MemberTypeBean {

    public String id;
    public String name;
    /**
     * Prices are kept as strings and are neither parsed nor formatted here, so they are held
     * exactly as received.
     */
    public String price;
    public String oldPrice;
    public String description;
    public String tag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
