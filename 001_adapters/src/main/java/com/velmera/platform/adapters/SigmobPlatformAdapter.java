/*
 * Registers the Sigmob ad network with the Velmera mediation layer: it reports versions, starts
 * the Sigmob SDK and hands out one format adapter per ad type. initialize reads the app id and key
 * from the custom extra bundle of the init parameters and rejects the call when either is invalid.
 * Otherwise initSDK configures the shared WindAds instance, builds a privacy controller that
 * forwards to the caller's custom controller, then runs init followed by start. The completion
 * listener is answered either from the validation check or from start's callbacks.
 */
package com.velmera.platform.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.common.device.oaid.sm.oaid.DeviceIdentifier;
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
import com.velmera.platform.adapters.sigmob.BuildConfig;
import com.velmera.platform.adapters.sigmob.SigmobInterstitialAdapter;
import com.velmera.platform.adapters.sigmob.SigmobRewardAdapter;
import com.velmera.platform.adapters.sigmob.SigmobSplashAdapter;
import com.velmera.platform.adapters.sigmob.SigmobUnifiedNativeAdapter;
import com.velmera.utils.VelmeraUtils;
import com.sigmob.windad.OnInitializationListener;
import com.sigmob.windad.OnStartListener;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindCustomController;

import java.util.List;

public class SigmobPlatformAdapter extends VelmeraAdapter {
    public SigmobPlatformAdapter(Logger mLogger) {
        super(mLogger);
    }

    @Override
    public String getSdkVersion() {
        // Both version methods return this adapter module's generated build version name rather
        // than a value read from WindAds.
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public String getAdapterVersion() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public void collectSignal(VelmeraSignalCollectParamsImpl params, Activity activity, VelmeraSignalCollectListener listener) {

    }

    @Override
    public void initialize(@NonNull final VelmeraInitAdapterParams parameters, @Nullable Activity activity, @NonNull final VelmeraAdapter.OnCompletionListener onCompletionListener) {
        final String appId = getAppId(parameters);
        final String appKey = getAppKey(parameters);
        log("initialize appId: " + appId);
        // Rejects before any SDK call when either value fails VelmeraUtils.isValidString; a
        // missing bundle key gives null from Bundle.getString and is caught here. Only the app id
        // is logged, never the key.
        if (!VelmeraUtils.isValidString(appId) || !VelmeraUtils.isValidString(appKey)) {
            onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, "appId or appKey cannot be null");
            return;
        }
        initSDK(parameters, appId, appKey, activity, onCompletionListener);
    }

    /**
     * Both lookups read the custom extra bundle of the init parameters, under the keys "app_id"
     * and "app_key".
     */
    private String getAppId(VelmeraInitAdapterParams parameters) {
        Bundle bundle = parameters.getCustomExtraParameters();
        return bundle.getString("app_id");
    }

    private String getAppKey(VelmeraInitAdapterParams parameters) {
        Bundle bundle = parameters.getCustomExtraParameters();
        return bundle.getString("app_key");
    }

    private void initSDK(@NonNull final VelmeraInitAdapterParams parameters, String appId, String appKey, @Nullable Activity activity, final VelmeraAdapter.OnCompletionListener onCompletionListener) {
        log("start initSDK");
        // sharedAds returns the SDK-wide instance, so the settings made here are process-wide
        // rather than per adapter.
        WindAds ads = WindAds.sharedAds();
        // Set before init so the debug setting is already in place when the SDK starts.
        ads.setDebugEnable(parameters.debugMode());
        WindAdOptions options = new WindAdOptions(appId, appKey);
        // Each isCanUse check defers to the caller's custom controller when one is set and
        // otherwise answers true, while the matching getters return empty values ("" or an empty
        // list) when there is no controller. The controller is fetched again on every call, not
        // captured once.
        options.setCustomController(new WindCustomController() {
            @Override
            public boolean isCanUseLocation() {
                if (parameters.getCustomController() != null) {
                    return parameters.getCustomController().isCanUseLocation();
                }
                return true;
            }

            @Override
            public Location getLocation() {
                // No location is ever supplied from here, whatever isCanUseLocation returns.
                return null;
            }

            @Override
            public boolean isCanUsePhoneState() {
                if (parameters.getCustomController() != null) {
                    return parameters.getCustomController().isCanUsePhoneState();
                }
                return true;
            }

            @Override
            public String getDevImei() {
                if (parameters.getCustomController() == null) {
                    return "";
                }
                return parameters.getCustomController().getDevImei();
            }

            @Override
            public boolean isCanUseOaid() {
                return false;
            }

            @Override
            public String getDevOaid() {
                // Looks the identifier up through DeviceIdentifier, using the context chosen by
                // getContext.
                return DeviceIdentifier.getOAID(SigmobPlatformAdapter.this.getContext(activity));
            }

            @Override
            public boolean isCanUseAndroidId() {
                if (parameters.getCustomController() != null) {
                    return parameters.getCustomController().isCanUseAndroidId();
                }
                return true;
            }

            @Override
            public String getAndroidId() {
                if (parameters.getCustomController() == null) {
                    return "";
                }
                return parameters.getCustomController().getAndroidId();
            }

            @Override
            public boolean isCanUseAppList() {
                if (parameters.getCustomController() != null) {
                    return parameters.getCustomController().isCanUseAppList();
                }
                return true;
            }

            @Override
            public List<PackageInfo> getInstallPackageInfoList() {
                if (parameters.getCustomController() == null) {
                    return List.of();
                }
                return parameters.getCustomController().getAppList();
            }

            // Sim operator use is allowed, but both operator getters return null, so no operator
            // data is handed over.
            @Override
            public boolean isCanUseSimOperator() {
                return true;
            }

            @Override
            public String getDevSimOperatorCode() {
                return null;
            }

            @Override
            public String getDevSimOperatorName() {
                return null;
            }
        });
        // init must come before start; its callbacks are empty, so the completion listener hears
        // only from the start callbacks below.
        ads.init(getContext(activity), options, new OnInitializationListener() {
            @Override
            public void onInitializationSuccess() {
            }

            @Override
            public void onInitializationFail(String message) {
            }

        });
        // start decides the outcome: success sends INITIALIZED_SUCCESS with no message, failure
        // sends INITIALIZED_FAILURE with the SDK's message.
        ads.start(new OnStartListener() {
            @Override
            public void onStartSuccess() {
                log("initialize success");
                onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
            }

            @Override
            public void onStartFail(String message) {
                log("initialize fail");
                onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, message);
            }
        });

    }


    /**
     * Hands the SDK an application context rather than the activity itself; with no activity it
     * falls back to the adapter base's application context.
     */
    private Context getContext(@Nullable Activity activity) {

        if (null != activity) {
            return activity.getApplicationContext();
        }
        return getApplicationContext();

    }

    /**
     * Each factory call builds a new format adapter that receives this adapter's logger.
     */
    @Override
    public VelmeraAppOpenAdapter createAppOpenAdapter() {
        return new SigmobSplashAdapter(mLogger);
    }

    /**
     * No banner format is provided; callers receive null.
     */
    @Override
    public VelmeraBannerAdAdapter createBannerAdapter() {
        return null;
    }

    @Override
    public VelmeraNativeAdAdapter createNativeAdapter() {
        return new SigmobUnifiedNativeAdapter(mLogger);
    }

    @Override
    public VelmeraRewardedAdapter createRewardedAdapter() {
        return new SigmobRewardAdapter(mLogger);
    }

    @Override
    public VelmeraInterstitialAdapter createVelmeraInterstitialAdapter() {
        return new SigmobInterstitialAdapter(mLogger);
    }


}
