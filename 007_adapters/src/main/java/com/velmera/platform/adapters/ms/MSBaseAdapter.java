/*
 * Shared base for the format adapters. getContext prefers the activity's application context over
 * the base class's own. changeError copies an SDK AdError's code and message into a
 * VelmeraAdapterError for the mediation listeners.
 */
package com.velmera.platform.adapters.ms;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraAdapterBase;
import com.meishu.sdk.core.utils.AdError;

public abstract class MSBaseAdapter extends VelmeraAdapterBase {

    public MSBaseAdapter(@NonNull Logger mLogger) {
        super(mLogger);
    }


    protected Context getContext(@Nullable Activity activity) {
        return activity != null ? activity.getApplicationContext() : getApplicationContext();
    }


    protected VelmeraAdapterError changeError(AdError adError) {

        return new VelmeraAdapterError(adError.getCode(), adError.getMessage());
    }

}
