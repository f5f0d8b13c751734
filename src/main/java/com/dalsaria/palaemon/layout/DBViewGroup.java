/*
 * Adds no behaviour to GonViewGroup: every constructor passes its arguments to the matching super
 * constructor and then calls init, which is empty.
 */
package com.dalsaria.palaemon.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.layout.GonViewGroup;

public class DBViewGroup extends GonViewGroup {

    public DBViewGroup(Context context) {
        super(context);
        init();
    }

    public DBViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DBViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    @TargetApi(21)
    public DBViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {

    }

}
