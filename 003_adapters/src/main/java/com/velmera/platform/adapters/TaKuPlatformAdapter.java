/*
 * Initializes the TaKu SDK (ATSDK) for the Velmera mediation layer and hands out one format
 * adapter per ad type. initialize first sets network debug logging. It then installs a
 * TTCustomController on TTATInitManager: when the params carry a custom controller, each privacy
 * query is forwarded to it, and otherwise only the fixed privacy map is supplied. It then reads
 * app_id and app_key from the custom extra bundle, initializes and starts ATSDK, and reports
 * success to the completion listener. Each create method builds a new format adapter that shares
 * this adapter's logger.
 */
package com.velmera.platform.adapters;

import android.app.Activity;
import android.content.Context;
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
import com.velmera.platform.adapters.taku.TaKuBannerAdapter;
import com.velmera.platform.adapters.taku.TaKuInterstitialAdapter;
import com.velmera.platform.adapters.taku.TaKuNativeAdapter;
import com.velmera.platform.adapters.taku.TaKuRewardAdapter;
import com.velmera.platform.adapters.taku.TaKuSplashAdapter;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATUserDeviceInfo;
import com.anythink.network.toutiao.TTATInitManager;
import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridges the Velmera mediation layer to the TaKu SDK (ATSDK) and returns one adapter per ad format,
 * each sharing this logger.
 */
public class TaKuPlatformAdapter extends VelmeraAdapter {
    public TaKuPlatformAdapter(Logger mLogger) {
        super(mLogger);
    }

    @Override
    public String getSdkVersion() {
        // The SDK version and the adapter version both return this same fixed string.
        return "7.3.0.7";
    }

    @Override
    public String getAdapterVersion() {
        return "7.3.0.7";
    }

    @Override
    public void initialize(@NonNull final VelmeraInitAdapterParams parameters, @Nullable final Activity activity, @NonNull final OnCompletionListener onCompletionListener) {
        // The debug flag from the params is applied before ATSDK.init and start run below.
        ATSDK.setNetworkLogDebug(parameters.debugMode());

        // With a custom controller, every override below calls getCustomController() again on each
        // query instead of keeping a copy. Each answer therefore comes from whatever controller
        // the params return at that moment.
        if (parameters.getCustomController() != null) {
            ATUserDeviceInfo atUserDeviceInfo = new ATUserDeviceInfo();
            // The device info is passed to ATSDK only when an OAID is set. With a null OAID, the
            // new ATUserDeviceInfo object is simply discarded.
            if (parameters.getCustomController().getDevOaid() != null) {
                atUserDeviceInfo.setDevOaid(parameters.getCustomController().getDevOaid());
                ATSDK.setATUserDeviceInfo(atUserDeviceInfo);
            }
            TTATInitManager.getInstance().setTtCustomController(new TTCustomController() {
                @Override
                public boolean isCanUseLocation() {
                    return parameters.getCustomController().isCanUseLocation();
                }

                @Override
                public LocationProvider getTTLocation() {
                    // Returns null when the controller has no location. Otherwise the provider
                    // reads latitude and longitude from getLocation() on every call rather than
                    // from a snapshot taken here.
                    return
                            parameters.getCustomController().getLocation() != null ?
                                    new LocationProvider() {
                                        @Override
                                        public double getLatitude() {
                                            return parameters.getCustomController().getLocation().getLatitude();
                                        }

                                        @Override
                                        public double getLongitude() {
                                            return parameters.getCustomController().getLocation().getLongitude();
                                        }
                                    } : null;
                }

                @Override
                public boolean alist () {
                    return parameters.getCustomController().isCanUseAppList();
                }

                @Override
                public boolean isCanUsePhoneState() {
                    return parameters.getCustomController().isCanUsePhoneState();
                }

                @Override
                public String getDevImei() {
                    return parameters.getCustomController().getDevImei();
                }

                @Override
                public boolean isCanUseWifiState() {
                    return parameters.getCustomController().isCanUseWifiState();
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
                public String getDevOaid() {
                    return parameters.getCustomController().getDevOaid();
                }

                // Both branches return a fresh map with the same single uip entry, so this privacy
                // config does not depend on the custom controller's values.
                @Override
                public Map<String, Object> userPrivacyConfig() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("uip", "0");
                    return map;
                }
            });

        } else {
            // Without a custom controller, only userPrivacyConfig is overridden. Every other query
            // keeps TTCustomController's own default behaviour.
            TTATInitManager.getInstance().setTtCustomController(new TTCustomController() {
                @Override
                public Map<String, Object> userPrivacyConfig() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("uip", "0");
                    return map;
                }
            });
        }

        // Both values come from the custom extra bundle under app_id and app_key. Bundle.getString
        // returns null when a key is missing, and that null is passed on to ATSDK.init.
        String appId = getAppId(parameters);
        String appKey = getAppKey(parameters);
        log("init appId: " + appId);

        // ATSDK is initialized with the base class application context rather than the activity,
        // and it is started immediately after init.
        ATSDK.init(getApplicationContext(), appId, appKey);
        ATSDK.start();


        // Success is reported with an empty message as soon as start() returns. No ATSDK callback
        // is awaited before reporting.
        onCompletionListener.onCompletion(VelmeraAdapter.InitializationStatus.INITIALIZED_SUCCESS, "");
    }

    @Nullable
    @Override
    public Boolean shouldInitializeOnUiThread() {
        // Asks the mediation layer to run initialize on the UI thread.
        return true;
    }

    private String getAppId(VelmeraInitAdapterParams parameters) {
        Bundle bundle = parameters.getCustomExtraParameters();
        return bundle.getString("app_id");
    }

    private String getAppKey(VelmeraInitAdapterParams parameters) {
        Bundle bundle = parameters.getCustomExtraParameters();
        return bundle.getString("app_key");
    }

    /**
     * Prefers the activity's application context and falls back to the base class one when the
     * activity is null.
     */
    private Context getContext(@Nullable Activity activity) {
        return activity != null ? activity.getApplicationContext() : getApplicationContext();
    }

    @Override
    public VelmeraAppOpenAdapter createAppOpenAdapter() {
        // Each create call returns a new adapter instance built with the shared logger; nothing is
        // cached between calls.
        return new TaKuSplashAdapter(mLogger);
    }

    @Override
    public VelmeraBannerAdAdapter createBannerAdapter() {
        return new TaKuBannerAdapter(mLogger);
    }

    @Override
    public VelmeraNativeAdAdapter createNativeAdapter() {
        return new TaKuNativeAdapter(mLogger);
    }

    @Override
    public VelmeraRewardedAdapter createRewardedAdapter() {
        return new TaKuRewardAdapter(mLogger);
    }

    @Override
    public VelmeraInterstitialAdapter createVelmeraInterstitialAdapter() {
        return new TaKuInterstitialAdapter(mLogger);
    }

    @Override
    public void collectSignal(VelmeraSignalCollectParamsImpl params, Activity activity, VelmeraSignalCollectListener listener) {
    }
}
