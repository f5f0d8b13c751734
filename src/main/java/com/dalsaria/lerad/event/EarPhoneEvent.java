/*
 * Records a single on or off earphone status, set at construction and changeable through its
 * setter.
 */
package com.dalsaria.lerad.event;

import java.io.Serializable;

public class EarPhoneEvent implements Serializable{

    public boolean isStatusOn;

    public EarPhoneEvent(boolean isStatusOn){
        this.isStatusOn = isStatusOn;
    }

    public boolean isStatusOn() {
        return isStatusOn;
    }

    public void setStatusOn(boolean statusOn) {
        isStatusOn = statusOn;
    }
}
