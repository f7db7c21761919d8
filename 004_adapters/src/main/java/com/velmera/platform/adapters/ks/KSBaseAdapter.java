/*
 * Shared base for the KS format adapters: it holds the bidding flag and space id that subclasses
 * set on each load, and it resolves an application context from an optional activity.
 */
package com.velmera.platform.adapters.ks;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraAdapterBase;

public class KSBaseAdapter extends VelmeraAdapterBase {

    public boolean isBidding;
    public String mSpaceId;


    public KSBaseAdapter(Logger logger) {
        super(logger);
    }


    public Context getContext(@Nullable Activity activity) {
        return activity != null ? activity.getApplicationContext() : getApplicationContext();
    }

}
