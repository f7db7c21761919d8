/*
 * Starts the TTAdSdk ad SDK for the mediation layer and gives out one adapter per ad format.
 * initialize returns success at once if the SDK is already ready. Otherwise it reads the app id
 * from the custom extras, checks it, and calls initCSJSDK, which runs TTAdSdk.init and then
 * TTAdSdk.start and reports the result through the completion listener. buildConfig builds the SDK
 * configuration: each privacy or device-data query goes to the caller's custom controller when one
 * is supplied, and to the SDK default otherwise. The create methods return a new format adapter on
 * each call, and every one shares this adapter's logger.
 */
package com.velmera.platform.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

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
import com.velmera.platform.adapters.csj.CSJBannerAdapter;
import com.velmera.platform.adapters.csj.CSJInterstitialAdapter;
import com.velmera.platform.adapters.csj.CSJRewardAdapter;
import com.velmera.platform.adapters.csj.CSJSplashAdapter;
import com.velmera.platform.adapters.csj.CSJUnifiedNativeAdapter;
import com.velmera.utils.VelmeraUtils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

import java.util.HashMap;
import java.util.Map;

public class CSJPlatformAdapter extends VelmeraAdapter {

    public CSJPlatformAdapter(Logger mLogger) {
        super(mLogger);
    }

    @Override
    public String getSdkVersion() {
        // Both version strings are fixed literals returned as they are; nothing compares them with
        // the SDK at runtime.
        return "7.3.0.7";
    }

    @Override
    public String getAdapterVersion() {
        return "7.3.0.7";
    }

    @Override
    public void initialize(@NonNull VelmeraInitAdapterParams params,
                           @Nullable Activity activity,
                           final @NonNull OnCompletionListener onCompletionListener) {

        // A ready SDK ends the call with success, so repeated initialize calls do not run init or
        // start again and do not read the app id again.
        if (TTAdSdk.isSdkReady()) {
            onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
            return;
        }

        // The id is logged before it is validated, so a missing id still shows in the log, as
        // null.
        String appId = getAppId(params);
        log("Initializing SDK with app id: " + appId + "...");

        // If this check fails, the call ends with INITIALIZED_FAILURE before any SDK method is
        // called.
        if (!VelmeraUtils.isValidString(appId)) {

            onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, "appId cannot be null");
            return;
        }

        initCSJSDK(params, activity, onCompletionListener);

    }

    /**
     * Reads the "app_id" entry from the custom extras bundle. A missing key gives null, which
     * TextUtils.isEmpty in initCSJSDK treats as empty.
     */
    private String getAppId(VelmeraInitAdapterParams params) {
        Bundle bundle = params.getCustomExtraParameters();
        return bundle.getString("app_id");
    }

    /**
     * Does the actual SDK start-up. The completion listener is called either here, when a
     * precondition fails, or later from the start callback's success or fail.
     */
    private void initCSJSDK(final VelmeraInitAdapterParams params, @Nullable Activity activity, final OnCompletionListener onCompletionListener) {

        Context context = getContext(activity);

        if (context == null || params == null || TextUtils.isEmpty(getAppId(params))) {

            onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, "context or params is null");

            return;
        }

        // init must come before start: init gives the SDK the application context and the config,
        // and start then runs the start-up whose result comes back through the callback below.
        TTAdSdk.init(context.getApplicationContext(), buildConfig(params));
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                log("CSJSDK init success");
                onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
            }

            @Override
            public void fail(int code, String message) {
                log("CSJSDK init fail: " + message);
                // The SDK's message is passed on as the failure reason; the numeric code is only
                // dropped, never forwarded.
                onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, message);
            }
        });
    }

    /**
     * Both branches give an application context, so the SDK never receives an Activity from this
     * path. With a null Activity, it falls back to the base class's application context.
     */
    private Context getContext(@Nullable Activity activity) {
        return activity != null ? activity.getApplicationContext() : getApplicationContext();
    }

    /**
     * Multi-process support and mediation are both turned off. Each controller override calls
     * params.getCustomController() on every query instead of caching it, so the answer follows
     * whatever the params object returns at that moment.
     */
    private TTAdConfig buildConfig(VelmeraInitAdapterParams params) {
        return new TTAdConfig.Builder()
                .appId(getAppId(params))
                .debug(params.debugMode())
                .supportMultiProcess(false)
                .useMediation(false)
                .customController(new TTCustomController() {

                    public boolean isCanUseLocation() {
                        if (params.getCustomController() != null) {
                            return params.getCustomController().isCanUseLocation();
                        }

                        return super.isCanUseLocation();
                    }

                    public boolean isCanUsePhoneState() {
                        if (params.getCustomController() != null) {
                            return params.getCustomController().isCanUsePhoneState();
                        }

                        return super.isCanUsePhoneState();
                    }


                    public boolean isCanUseWifiState() {
                        if (params.getCustomController() != null) {
                            return params.getCustomController().isCanUseWifiState();
                        }

                        return super.isCanUseWifiState();
                    }


                    public String getDevOaid() {
                        if (params.getCustomController() != null) {
                            return params.getCustomController().getDevOaid();
                        }

                        return super.getDevOaid();
                    }


                    // Returns a new map on every call with the single fixed entry "uip" set to
                    // "0", whatever the custom controller is.
                    public Map<String, Object> userPrivacyConfig() {
                        Map<String, Object> hashMap = new HashMap<>();
                        hashMap.put("uip", "0");
                        return hashMap;
                    }


                    public MediationPrivacyConfig getMediationPrivacyConfig() {
                        return new MediationPrivacyConfig() {

                            // Personal-ad limiting is always left to the SDK default; the custom
                            // controller is not asked.
                            public boolean isLimitPersonalAds() {
                                return super.isLimitPersonalAds();
                            }


                            public boolean isCanUseOaid() {
                                if (params.getCustomController() != null) {
                                    return params.getCustomController().isCanUseOaid();
                                }

                                return super.isCanUseOaid();
                            }
                        };
                    }

                    public boolean isCanUseAndroidId() {
                        if (params.getCustomController() != null) {
                            return params.getCustomController().isCanUseAndroidId();
                        }

                        return super.isCanUseAndroidId();
                    }


                    public String getAndroidId() {
                        if (params.getCustomController() != null) {
                            return params.getCustomController().getAndroidId();
                        }

                        return super.getAndroidId();
                    }


                    // The SDK's alist query is answered by the custom controller's
                    // isCanUseAppList.
                    public boolean alist() {
                        if (params.getCustomController() != null) {
                            return params.getCustomController().isCanUseAppList();
                        }

                        return super.alist();
                    }

                    // May return null, whether from the custom controller or from the SDK default.
                    @Nullable
                    public String getMacAddress() {
                        if (params.getCustomController() != null) {
                            return params.getCustomController().getMacAddress();
                        }

                        return super.getMacAddress();
                    }

                    public boolean isCanUseWriteExternal() {
                        if (params.getCustomController() != null) {
                            return params.getCustomController().isCanUseWriteExternal();
                        }

                        return super.isCanUseWriteExternal();
                    }

                })
                .build();
    }

    /**
     * Each create call returns a new adapter instance; none are cached here.
     */
    @Override
    public VelmeraAppOpenAdapter createAppOpenAdapter() {
        return new CSJSplashAdapter(mLogger);
    }

    @Override
    public VelmeraBannerAdAdapter createBannerAdapter() {
        return new CSJBannerAdapter(mLogger);
    }

    @Override
    public VelmeraNativeAdAdapter createNativeAdapter() {
        return new CSJUnifiedNativeAdapter(mLogger);
    }

    @Override
    public VelmeraRewardedAdapter createRewardedAdapter() {
        return new CSJRewardAdapter(mLogger);
    }

    @Override
    public VelmeraInterstitialAdapter createVelmeraInterstitialAdapter() {
        return new CSJInterstitialAdapter(mLogger);
    }

    @Override
    public void collectSignal(VelmeraSignalCollectParamsImpl params, Activity activity, VelmeraSignalCollectListener listener) {

    }

}
