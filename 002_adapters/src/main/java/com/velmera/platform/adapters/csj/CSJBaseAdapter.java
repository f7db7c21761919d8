package com.velmera.platform.adapters.csj;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraAdapterBase;

/**
 * The base for the per-format adapters. Subclasses set isBidding and mSpaceId on each load.
 */
public class CSJBaseAdapter extends VelmeraAdapterBase {
    // 是否竞价广告
    public boolean isBidding;
    // 广告位 id
    public String mSpaceId;

    public CSJBaseAdapter(Logger mLogger) {
        super(mLogger);
    }

    public Context getContext(@Nullable Activity activity) {
        return activity != null ? activity.getApplicationContext() : getApplicationContext();
    }

    public double getEcpm() {
        // The reported revenue is always 0, whether or not isBidding is set.
        return 0D;
    }
}
