/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media.adapter;

import android.app.Activity;

import com.velmera.impl.params.VelmeraSignalCollectParamsImpl;
import com.velmera.media.Logger;
import com.velmera.media.adapter.listener.VelmeraSignalCollectListener;
import com.velmera.media.adapter.params.VelmeraInitAdapterParams;

/** A network's entry point: the core creates it by class name with a Logger. */
public abstract class VelmeraAdapter extends VelmeraAdapterBase {

    public VelmeraAdapter(Logger logger) {
        super(logger);
    }

    public abstract String getSdkVersion();

    public abstract String getAdapterVersion();

    public abstract void initialize(VelmeraInitAdapterParams parameters, Activity activity, OnCompletionListener onCompletionListener);

    public abstract void collectSignal(VelmeraSignalCollectParamsImpl params, Activity activity, VelmeraSignalCollectListener listener);

    public abstract VelmeraAppOpenAdapter createAppOpenAdapter();

    public abstract VelmeraBannerAdAdapter createBannerAdapter();

    public abstract VelmeraNativeAdAdapter createNativeAdapter();

    public abstract VelmeraRewardedAdapter createRewardedAdapter();

    public abstract VelmeraInterstitialAdapter createVelmeraInterstitialAdapter();

    public Boolean shouldInitializeOnUiThread() {
        return false;
    }

    public interface OnCompletionListener {
        void onCompletion(InitializationStatus status, String message);
    }

    public enum InitializationStatus {
        INITIALIZED_SUCCESS, INITIALIZED_FAILURE
    }
}
