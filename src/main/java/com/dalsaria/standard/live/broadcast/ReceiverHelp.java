/*
 * Keeps one process-wide NetWorkStateReceiver in a lazily built singleton and registers or
 * unregisters it against a Context that the caller passes in.
 */
package com.dalsaria.standard.live.broadcast;

import android.content.Context;

public class ReceiverHelp {
    public NetWorkStateReceiver mNetWorkStateReceiver;

    public ReceiverHelp(){
        mNetWorkStateReceiver = new NetWorkStateReceiver();
    }

    private static class Holder{
        /**
         * The holder class is loaded on the first get(), so the singleton and its receiver are
         * built then, exactly once.
         */
        public static ReceiverHelp instance=new ReceiverHelp();
    }

    public static synchronized ReceiverHelp get(){
        return Holder.instance;
    }

    public void registerReceiver(Context context){
        context.registerReceiver(mNetWorkStateReceiver, mNetWorkStateReceiver.getFilter());
    }

    public void unRegisterReceiver(Context context){
        // Unregistering a receiver that is not registered makes Android throw; the exception is
        // caught and printed so that teardown carries on.
        try{
            if(mNetWorkStateReceiver!=null){
                context.unregisterReceiver(mNetWorkStateReceiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
