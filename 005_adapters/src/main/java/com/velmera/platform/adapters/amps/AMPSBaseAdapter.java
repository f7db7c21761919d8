/*
 * Shared base for the AMPS format adapters. It supplies the application-scoped context used to
 * build AMPS ad objects, packs an ad's eCPM into the revenue bundle the host expects, and converts
 * AMPS errors into VelmeraAdapterError.
 */
package com.velmera.platform.adapters.amps;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraAdapterBase;
import com.velmera.utils.VelmeraUtils;

import xyz.adscope.amps.common.AMPSError;

public class AMPSBaseAdapter extends VelmeraAdapterBase {

    /**
     * Public mutable fields; the interstitial adapter stores the ad unit id in mSpaceId each time
     * it loads.
     */
    public String mSpaceId;
    public boolean isBidding;


    public AMPSBaseAdapter(Logger mLogger) {
        super(mLogger);
    }

    public Context getContext(@Nullable Activity activity) {
        return activity != null ? activity.getApplicationContext() : getApplicationContext();
    }

    /**
     * The int eCPM is stored as a double under "revenue", and the currency is always "CNY"; an
     * eCPM of 250 becomes 250.0.
     */
    protected Bundle getEcpmBundle(int ecpm) {
        Bundle bundle = new Bundle();
        bundle.putDouble("revenue", ecpm);
        bundle.putString("currency", "CNY");
        return bundle;
    }

    /**
     * The AMPS code goes through VelmeraUtils.safeToInt before being wrapped. The message passes
     * through unchanged.
     */
    protected VelmeraAdapterError changeVelmeraError(AMPSError ampsError) {
        return new VelmeraAdapterError(VelmeraUtils.safeToInt(ampsError.getCode()), ampsError.getMessage());
    }

}
