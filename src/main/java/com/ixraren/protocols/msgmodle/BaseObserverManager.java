/*
 * Hands observer notifications off to a dedicated HandlerThread, where they are passed to an
 * ActionCallback. init must run before update, since update posts through updateHandler. destroy
 * quits that thread's looper, so queued events stop being delivered.
 */
package com.ixraren.protocols.msgmodle;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.ixraren.protocols.Msg;

import java.lang.ref.WeakReference;

public class BaseObserverManager implements IObserver<Msg> {

    public static final int MSG_UPDATE = 1000;
    public Handler updateHandler;
    public HandlerThread updateThread;
    public ActionCallback mCallback;

    public void destroy() {
        if (updateHandler != null) {
            updateHandler.getLooper().quit();
        }
    }

    public void init(String name,ActionCallback callback){
        updateThread = new HandlerThread(name);
        updateThread.start();
        // The handler holds the manager only weakly, so the looper thread does not keep it
        // reachable.
        updateHandler = new WeakUpdateHandler(updateThread.getLooper(),this);
        mCallback = callback;
    }

    @Override
    public void update(Observable o, Msg arg) {
        Message msg = Message.obtain();
        msg.what = MSG_UPDATE;
        // The observable and the message are paired in one object because a Message carries a
        // single obj.
        msg.obj = new UpdateEvent(o,arg);
        updateHandler.sendMessage(msg);
    }

    static class WeakUpdateHandler extends Handler{

        public WeakReference<BaseObserverManager> managerRef;

        public WeakUpdateHandler(Looper looper,BaseObserverManager manager) {
            super(looper);
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the manager has been garbage collected or has no callback, the event is dropped.
            // Otherwise the callback runs on the handler thread, not the caller's.
            if(managerRef != null && managerRef.get() != null){
                if(managerRef.get().mCallback!=null){
                    UpdateEvent event = (UpdateEvent) msg.obj;
                    managerRef.get().mCallback.update(event.observable, event.msg);
                }
            }
        }
    }

    class UpdateEvent{
        public Observable observable;
        public Msg msg;

        public UpdateEvent(Observable o, Msg arg) {
            observable = o;
            msg = arg;
        }
    }

    public interface ActionCallback {

        /**
         * 线程状态改变通知接口
         *
         * @param observable 被观察的线程对象
         * @param msg        包含状态信息的消息
         */
        void update(Observable observable, Msg msg);
    }

}
