/*
 * Connects the Velmera mediation layer to the AMPS SDK. initialize builds an AMPSInitConfig from
 * the app id in the custom extra parameters. When the host supplies a custom controller, it also
 * attaches a privacy config that forwards the SDK's permission and device-identifier questions to
 * that controller. It then starts the SDK and reports the outcome through the completion listener.
 * After that the host asks this class for per-format adapters, and each factory method builds a
 * new AMPS adapter that shares this adapter's logger.
 */
package com.velmera.platform.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.impl.params.VelmeraSignalCollectParamsImpl;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraAdapter;
import com.velmera.media.adapter.VelmeraAppOpenAdapter;
import com.velmera.media.adapter.VelmeraBannerAdAdapter;
import com.velmera.media.adapter.VelmeraInterstitialAdapter;
import com.velmera.media.adapter.VelmeraNativeAdAdapter;
import com.velmera.media.adapter.VelmeraRewardedAdapter;
import com.velmera.media.adapter.listener.VelmeraSignalCollectListener;
import com.velmera.media.adapter.params.VelmeraInitAdapterParams;
import com.velmera.platform.adapters.amps.AMPSBannerAdapter;
import com.velmera.platform.adapters.amps.AMPSInterstitialAdapter;
import com.velmera.platform.adapters.amps.AMPSNativeAdapter;
import com.velmera.platform.adapters.amps.AMPSRewardAdapter;
import com.velmera.platform.adapters.amps.AMPSSplashAdapter;

import java.util.List;

import xyz.adscope.amps.AMPSSDK;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSPrivacyConfig;
import xyz.adscope.amps.config.model.AMPSLocation;
import xyz.adscope.amps.init.AMPSInitConfig;
import xyz.adscope.amps.init.inter.IAMPSInitCallback;

public class AMPSPlatformAdapter extends VelmeraAdapter {


    public AMPSPlatformAdapter(Logger mLogger) {
        super(mLogger);
    }

    /**
     * Both version getters return the literal "1.0.3"; neither value is read from AMPSSDK at
     * runtime.
     */
    @Override
    public String getSdkVersion() {
        return "1.0.3";
    }

    @Override
    public String getAdapterVersion() {
        return "1.0.3";
    }

    /**
     * The activity argument is not used here; the SDK is started with the application context from
     * the base class. The result reaches the host asynchronously through whichever
     * IAMPSInitCallback method fires, not when this method returns.
     */
    @Override
    public void initialize(@NonNull VelmeraInitAdapterParams parameters, @Nullable Activity activity, @NonNull OnCompletionListener onCompletionListener) {

        // The app id comes from the "app_id" entry of the custom extra parameters; if that entry
        // is absent, Bundle.getString yields null and that null is what the builder receives.
        AMPSInitConfig.Builder config = new AMPSInitConfig.Builder()
                .setAppId(getAppId(parameters));

        // Without a custom controller the builder is left with no privacy config at all, rather
        // than one built from default answers.
        if (parameters.getCustomController() != null) {
            // Each override calls parameters.getCustomController() again instead of caching it, so
            // AMPS sees the controller's answer at the moment it asks, not a snapshot taken during
            // initialize. The anonymous class keeps a reference to parameters for as long as AMPS
            // holds the config.
            config.setAMPSPrivacyConfig(new AMPSPrivacyConfig() {
                @Override
                public boolean isCanUsePhoneState() {
                    return parameters.getCustomController().isCanUsePhoneState();
                }

                @Override
                public boolean isSupportPersonalized() {
                    return parameters.getCustomController().isSupportPersonalized();
                }

                @Override
                public boolean isCanUseLocation() {
                    return parameters.getCustomController().isCanUseLocation();
                }

                @Override
                public boolean isCanUseWifiState() {
                    return parameters.getCustomController().isCanUseWifiState();
                }

                @Override
                public boolean isCanUseOaid() {
                    return parameters.getCustomController().isCanUseOaid();
                }

                @Override
                public String getDevOaid() {
                    return parameters.getCustomController().getDevOaid();
                }

                @Override
                public boolean isCanUseAppList() {
                    return parameters.getCustomController().isCanUseAppList();
                }

                @Override
                public List<PackageInfo> getAppList() {
                    return parameters.getCustomController().getAppList();
                }

                @Override
                public boolean isCanUseAndroidId() {
                    return parameters.getCustomController().isCanUseAndroidId();
                }

                @Override
                public String getAndroidId() {
                    return parameters.getCustomController().getAndroidId();
                }

                @Override
                public boolean isCanUseMacAddress() {
                    return parameters.getCustomController().isCanUseMacAddress();
                }

                @Override
                public String getMacAddress() {
                    return parameters.getCustomController().getMacAddress();
                }

                @Override
                public boolean isCanUseWriteExternal() {
                    return parameters.getCustomController().isCanUseWriteExternal();
                }

                @Override
                public boolean isCanUseShakeAd() {
                    return parameters.getCustomController().isCanUseShakeAd();
                }

                @Override
                public String getDevImei() {
                    return parameters.getCustomController().getDevImei();
                }

                @Override
                public String[] getDevImeiList() {
                    return parameters.getCustomController().getDevImeiList();
                }

                @Override
                public boolean isCanUseRecordAudio() {
                    return parameters.getCustomController().isCanUseRecordAudio();
                }

                // Only latitude and longitude are copied from the host's location into a new
                // AMPSLocation; a controller location of 31.2, 121.5 becomes an AMPSLocation with
                // exactly those two values. When the controller returns null, the
                // AMPSPrivacyConfig default from super is returned instead.
                @Override
                public AMPSLocation getLocation() {
                    if (parameters.getCustomController().getLocation() != null) {
                        AMPSLocation ampsLocation = new AMPSLocation();
                        ampsLocation.setLatitude(parameters.getCustomController().getLocation().getLatitude());
                        ampsLocation.setLongitude(parameters.getCustomController().getLocation().getLongitude());
                        return ampsLocation;
                    }
                    return super.getLocation();
                }

                @Override
                public boolean isCanUseIP() {
                    return parameters.getCustomController().isCanUseIP();
                }

                @Override
                public String getIP() {
                    return parameters.getCustomController().getIP();
                }


            });
        }
        log("initAMPSSDK start " + getAppId(parameters));

        // AMPSSDK.init runs with the config built above; the anonymous callback maps its two
        // outcomes onto the host's InitializationStatus values.
        AMPSSDK.init(getApplicationContext(), config.build(), new IAMPSInitCallback() {
            @Override
            public void successCallback() {
                log("initAMPSSDK successCallback ");
                // Success carries a null message, so the host gets no text alongside
                // INITIALIZED_SUCCESS.
                onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
            }

            @Override
            public void failCallback(AMPSError ampsError) {
                // The log gets the whole error through toString, while only getMessage is handed
                // to the host as the failure reason.
                log("initAMPSSDK failCallback ampsError : " + ampsError.toString());
                onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, ampsError.getMessage());
            }
        });
    }

    @Nullable
    @Override
    public Boolean shouldInitializeOnUiThread() {
        return true;
    }

    /**
     * Expects getCustomExtraParameters to return a bundle; a missing key gives null rather than an
     * exception.
     */
    private String getAppId(VelmeraInitAdapterParams parameters) {
        Bundle bundle = parameters.getCustomExtraParameters();
        return bundle.getString("app_id");
    }

    private String getAppKey(VelmeraInitAdapterParams parameters) {
        Bundle bundle = parameters.getCustomExtraParameters();
        return bundle.getString("app_key");
    }

    /**
     * Prefers the activity's application context and falls back to the one from the base class, so
     * either way an application-scoped context comes back.
     */
    private Context getContext(@Nullable Activity activity) {
        return activity != null ? activity.getApplicationContext() : getApplicationContext();
    }

    @Override
    public void collectSignal(VelmeraSignalCollectParamsImpl velmeraSignalCollectParams, Activity activity, VelmeraSignalCollectListener velmeraSignalCollectListener) {
    }

    /**
     * Every create call returns a fresh adapter with nothing cached here, so ad state lives in the
     * returned object and the caller owns its lifetime.
     */
    @Override
    public VelmeraAppOpenAdapter createAppOpenAdapter() {
        return new AMPSSplashAdapter(mLogger);
    }

    @Override
    public VelmeraBannerAdAdapter createBannerAdapter() {
        return new AMPSBannerAdapter(mLogger);
    }

    @Override
    public VelmeraNativeAdAdapter createNativeAdapter() {
        return new AMPSNativeAdapter(mLogger);
    }

    @Override
    public VelmeraRewardedAdapter createRewardedAdapter() {
        return new AMPSRewardAdapter(mLogger);
    }

    @Override
    public VelmeraInterstitialAdapter createVelmeraInterstitialAdapter() {
        return new AMPSInterstitialAdapter(mLogger);
    }


}
