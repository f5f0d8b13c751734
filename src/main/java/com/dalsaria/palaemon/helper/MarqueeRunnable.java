/*
 * Marks a DBTextView selected when run, which a TextView with marquee ellipsizing needs before it
 * scrolls. The view is held weakly, so run does nothing once the view has been collected.
 */
package com.dalsaria.palaemon.helper;

import android.widget.TextView;

import com.dalsaria.palaemon.view.DBTextView;

import java.lang.ref.WeakReference;

/**
 * 启动跑马灯的Runnable
 */
public class MarqueeRunnable implements Runnable {

    public WeakReference<DBTextView> textViewRef;

    public MarqueeRunnable(WeakReference<DBTextView> tv) {
        textViewRef = tv;
    }

    @Override
    public void run() {
        TextView dbTextView = textViewRef.get();
        if (dbTextView != null) {
            dbTextView.setSelected(true);
        }
    }
}
