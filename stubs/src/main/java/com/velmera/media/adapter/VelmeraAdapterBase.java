/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media.adapter;

import android.app.ActivityThread;
import android.content.Context;

import com.velmera.media.Logger;
import com.velmera.media.VelmeRaLossInfo;
import com.velmera.utils.ActivityUtils;

/** What every adapter the core creates shares: its logger, its tag and the application context. */
public class VelmeraAdapterBase {
    protected final String TAG = getClass().getSimpleName();
    protected final Logger mLogger;

    public VelmeraAdapterBase(Logger logger) {
        mLogger = logger;
        ActivityUtils.track(ActivityThread.currentApplication());
    }

    public void log(String message) {
        if (mLogger != null) {
            mLogger.log(TAG + ": " + message);
        }
    }

    public Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }

    /** The core's answer to a bid: whether this adapter's ad won, and the auction's price. */
    public void onBidingCallback(boolean isWin, VelmeRaLossInfo info) {
        log("onBidingCallback isWin: " + isWin + (info == null ? "" : " winPrice: " + info.winPrice + " winPlatform: " + info.winPlatform));
    }
}
