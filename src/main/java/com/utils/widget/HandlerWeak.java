/*
 * Drives a repeating tick while an activity is alive: once a MSG_WHAT message is sent,
 * handleMessage reschedules itself every REFRESH_TIME milliseconds and calls each registered
 * callback. The activity and the callbacks are held only weakly, so the loop stops once the
 * activity is collected, and callbacks drop out of the map when nothing else references them.
 * REFRESH_TIME is static, so setRefreshTime changes the period for every instance.
 */
package com.utils.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.WeakHashMap;

public class HandlerWeak extends Handler {
    public static final int MSG_WHAT = 0;
    public static int REFRESH_TIME = 1 * 1000;
    private WeakReference<Activity> mActWeakRef;
    private WeakHashMap<HandlerCallback, String> mCallBackWeakHashMap;
    
    public interface HandlerCallback {
        void hanleCallBackMessage();
    }
    
    public HandlerWeak(Activity act) {
        if (mActWeakRef == null) {
            this.mActWeakRef = new WeakReference<Activity>(act);
        }
    }

    public HandlerWeak(Activity act, Looper looper) {
        super(looper);
        if (mActWeakRef == null) {
            this.mActWeakRef = new WeakReference<Activity>(act);
        }
    }

    private void initCallBackWeakHashMap(int size) {
        if (mCallBackWeakHashMap == null) {
            // Callbacks are the map keys; the empty string values carry no meaning.
            mCallBackWeakHashMap = new WeakHashMap<HandlerCallback, String>(size);
        }
    }

    public void addCallBackListener(HandlerCallback callback) {
        initCallBackWeakHashMap(1);
        if (mCallBackWeakHashMap != null && !mCallBackWeakHashMap.containsKey(callback))
            mCallBackWeakHashMap.put(callback, "");
    }

    public void setRefreshTime(int time) {
        REFRESH_TIME = time;
    }

    @Override
    public void handleMessage(Message msg) {
        if (mActWeakRef != null && mActWeakRef.get() != null) {
            switch (msg.what) {
                case MSG_WHAT:
                    // Queuing the next tick before the callbacks run keeps the loop going even if
                    // a callback throws; once the activity is collected nothing is re-sent and the
                    // loop ends.
                    sendEmptyMessageDelayed(MSG_WHAT, REFRESH_TIME);
                    if (mCallBackWeakHashMap != null && !mCallBackWeakHashMap.isEmpty()) {
                       Set<HandlerCallback>  handlerCallbackSet = mCallBackWeakHashMap.keySet();
                       for(final HandlerCallback handlerCallback : handlerCallbackSet) {
                           handlerCallback.hanleCallBackMessage();
                       }
                    }
                    break;
                default:
                    break;
            }
        }
        
    }
}
