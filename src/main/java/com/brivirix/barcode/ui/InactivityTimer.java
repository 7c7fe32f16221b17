/*
 * A main-thread handler holds at most one delayed finish of the activity: the constructor arms it,
 * each onActivity call clears the pending post before posting again, and shutdown cancels it so
 * the activity is not finished later.
 */
package com.brivirix.barcode.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the scan activity when nothing has been scanned for five minutes.
 */
public final class InactivityTimer {

    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Activity mActivity;
    private final Runnable mFinisher = new Runnable() {
        @Override
        public void run() {
            mActivity.finish();
        }
    };

    public InactivityTimer(Activity activity) {
        mActivity = activity;
        onActivity();
    }

    /** Starts the five minutes again. */
    public void onActivity() {
        // Removing first keeps a single pending finisher rather than one per call.
        mHandler.removeCallbacks(mFinisher);
        mHandler.postDelayed(mFinisher, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        mHandler.removeCallbacks(mFinisher);
    }
}
