/*
 * Base for the GDT format adapters. It holds the ad unit id and bidding flag a subclass may record
 * during load, and resolves a Context, preferring the activity's application context over its own.
 */
package com.velmera.platform.adapters.gdt;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraAdapterBase;

/**
 * @Description 腾讯广告基类
 */
public class GDTBaseAdapter extends VelmeraAdapterBase {

    public String mSpaceId;
    public boolean isBidding = false;

    public GDTBaseAdapter(Logger logger) {
        super(logger);
    }

    public Context getContext(@Nullable Activity activity) {
        return (activity != null) ?
                activity.getApplicationContext() :
                getApplicationContext();
    }
}
