/*
 * Serializable record of the device brand, ROM model and ROM version code and name, all as
 * Strings, with getters, setters and a text form.
 */
package com.dalsaria.lerad.entity.settings.device;

import java.io.Serializable;

public class DeviceInfoEntity implements Serializable{
    public String brand;
    public String romModel;
    /**
     * The version code is text, so an ordering check needs a parse; string order puts "10" before
     * "9".
     */
    public String romVerCode;
    public String romVerName;

    public String getBrand() {
        return brand;
    }

    public String getRomModel() {
        return romModel;
    }

    public String getRomVerCode() {
        return romVerCode;
    }

    public String getRomVerName() {
        return romVerName;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setRomModel(String romModel) {
        this.romModel = romModel;
    }

    public void setRomVerCode(String romVerCode) {
        this.romVerCode = romVerCode;
    }

    public void setRomVerName(String romVerName) {
        this.romVerName = romVerName;
    }

    /**
     * Prints all four fields quoted, with an unset one shown as 'null'.
     */
    @Override
    public String toString() {
        return "DeviceInfoEntity{" +
                "brand='" + brand + '\'' +
                ", romModel='" + romModel + '\'' +
                ", romVerCode='" + romVerCode + '\'' +
                ", romVerName='" + romVerName + '\'' +
                '}';
    }
}
