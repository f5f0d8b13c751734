/*
 * Holds a location id with longitude and latitude, plus string keys that name them. Each field is
 * a nullable wrapper with a plain getter and setter.
 */
package com.dalsaria.euthenia.provider.advert.model;

public class Location {

    public static final String LOCATION_KEY = "location";

    /*location 经度*/
    public static final String LOCATION_LNG_KEY = "location_lng";

    /*location 纬度*/
    public static final String LOCATION_LAT_KEY = "location_lat";

    /*标识*/
    public static final String ID_KEY = "id";


    /*location id*/
    public Integer locationId;
    /*经度*/
    public Double lng;
    /*纬度*/
    public Double lat;

    /**
     * Returns null when no id was set. The key constant paired with this field is ID_KEY.
     */
    public Integer getLocationId() {
        return locationId;
    }

    public Double getLng() {
        return lng;
    }

    public Double getLat() {
        return lat;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }
}
