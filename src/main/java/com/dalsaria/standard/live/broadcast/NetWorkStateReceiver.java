/*
 * Turns Android connectivity-change broadcasts into EventBus events. The constructor builds a
 * filter for CONNECTIVITY_ACTION, registering code passes that filter to registerReceiver, and
 * each broadcast posts the current network type.
 */
package com.dalsaria.standard.live.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dalsaria.standard.live.event.net.ReceiverManagerEvent;
import com.dalsaria.standard.live.util.NetUtil;

import org.greenrobot.eventbus.EventBus;

public class NetWorkStateReceiver extends BroadcastReceiver {

    public final IntentFilter filter;

    public NetWorkStateReceiver() {
        filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    public IntentFilter getFilter() {
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's extras are not read; the network type is looked up again through NetUtil
        // when the broadcast arrives.
        int netWorkTypeInt = NetUtil.getNetWorkTypeInt(context);
        // Tagged NET_WORK_RECEIVER so subscribers can tell this event apart from others of the
        // same class; the trailing 0 is passed unchanged.
        ReceiverManagerEvent event = new ReceiverManagerEvent(netWorkTypeInt,"NET_WORK_RECEIVER",0);
        EventBus.getDefault().post(event);
    }
}
