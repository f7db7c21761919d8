/*
 * Bridges the mediation layer to the KS ad SDK. initialize reads the app id from the server's
 * custom extras and builds and initializes the SDK through initKSSDK, then calls KsAdSDK.start;
 * the result reaches the listener through the init and start callbacks registered in that config.
 * The config's custom controller answers each privacy or device-identifier query from the
 * mediation VelmeraCustomController when one is supplied, and falls back to the SDK otherwise. The
 * create methods give each format its own adapter, built with this adapter's mLogger.
 */
package com.velmera.platform.adapters;

import android.app.Activity;
import android.content.Context;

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
import com.velmera.platform.adapters.ks.KSBannerAdapter;
import com.velmera.platform.adapters.ks.KSInterstitialAdapter;
import com.velmera.platform.adapters.ks.KSNativeAdapter;
import com.velmera.platform.adapters.ks.KSRewardAdapter;
import com.velmera.platform.adapters.ks.KSSplashAdapter;
import com.velmera.sdk.VelmeraCustomController;
import com.velmera.sdk.VelmeraLocation;
import com.velmera.utils.VelmeraUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsLocation;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;

public class KSPlatformAdapter extends VelmeraAdapter {
    public KSPlatformAdapter(Logger logger) {
        super(logger);
    }

    @Override
    public String getSdkVersion() {
        return "";
    }

    @Override
    public String getAdapterVersion() {
        return "";
    }

    @Override
    public void initialize(@NonNull VelmeraInitAdapterParams serverParams, @Nullable Activity activity, @NonNull OnCompletionListener listener) {
        final String appId = getAppId(serverParams);
        log(String.format("Initializing SDK with app id: %s...", appId));
        // An app id that fails VelmeraUtils.isValidString ends the call with INITIALIZED_FAILURE
        // before the SDK is touched, so neither init nor start runs.
        if (!VelmeraUtils.isValidString(appId)) {
            listener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, "appId cannot be null");
            return;
        }
        // init must run before start. Success is reported once, by the start callback; a failure
        // of either init or start is reported to the listener.
        initKSSDK(getContext(activity), serverParams, listener);
        KsAdSDK.start();
    }

    /**
     * Returns the string stored under the key app_id in the server's custom extra parameters;
     * initialize and the SDK config both go through here.
     */
    private String getAppId(VelmeraInitAdapterParams serverParams) {
        return serverParams.getCustomExtraParameters().getString("app_id");
    }
    /**
     * Only configures and initializes the SDK; starting it is left to initialize. Success reaches
     * the listener only through the start callback registered here, so a caller that never starts
     * the SDK can only ever see failure reports.
     */
    public void initKSSDK(Context context, VelmeraInitAdapterParams parameters, @NonNull OnCompletionListener listener) {
        // The builder sets the app id, shows notifications, turns on debug logging, installs the
        // custom controller and registers two callbacks. The init callback only logs on success;
        // the start callback is the one that reports success.
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(getAppId(parameters))
                .showNotification(true)
                .debug(true) //开启后会打印媒体日志
                .customController(new KsCustomController() {

                    // Each override below returns the mediation VelmeraCustomController's answer when
                    // one is supplied, and otherwise the SDK's default answer.
                    @Override
                    public boolean canReadLocation() {
                        // getCustomController is called again on every SDK query instead of being
                        // captured once, so each answer reflects whatever controller the
                        // parameters hold at that moment.
                        VelmeraCustomController customController = parameters.getCustomController();
                        if (customController != null) {
                            return customController.isCanUseLocation();
                        }
                        return super.canReadLocation();
                    }

                    @Override
                    public KsLocation getKsLocation() {
                        // A location is supplied only when a controller exists and returns a
                        // non-null VelmeraLocation. Its latitude and longitude are copied into a
                        // new KsLocation on each call; in every other case the SDK default is
                        // used.
                        VelmeraCustomController customController = parameters.getCustomController();
                        if (customController != null) {
                            VelmeraLocation velmeraLocation = customController.getLocation();
                            if (velmeraLocation != null) {
                                return new KsLocation(velmeraLocation.getLatitude(), velmeraLocation.getLongitude());
                            }
                        }
                        return super.getKsLocation();
                    }

                    @Override
                    public boolean canUsePhoneState() {
                        VelmeraCustomController customController = parameters.getCustomController();
                        if (customController != null) {
                            return customController.isCanUsePhoneState();
                        }
                        return super.canUsePhoneState();
                    }

                    // When a controller is present, its value is returned as is, including null,
                    // with no fallback to the SDK default; the Android id, OAID and MAC address
                    // getters below behave the same way.
                    @Override
                    public String getImei() {
                        VelmeraCustomController customController = parameters.getCustomController();
                        if (customController != null) {
                            return customController.getDevImei();
                        }
                        return super.getImei();
                    }

                    // The IMEI list is not routed through the controller, so the SDK default is
                    // always used; the installed-package list at the end of this controller is
                    // handled the same way.
                    @Override
                    public String[] getImeis() {
                        return super.getImeis();
                    }

                    @Override
                    public String getAndroidId() {
                        VelmeraCustomController customController = parameters.getCustomController();
                        if (customController != null) {
                            return customController.getAndroidId();
                        }
                        return super.getAndroidId();
                    }

                    @Override
                    public boolean canUseOaid() {
                        VelmeraCustomController customController = parameters.getCustomController();
                        if (customController != null) {
                            return customController.isCanUseOaid();
                        }
                        return super.canUseOaid();
                    }

                    /**
                     * 移动设备匿名标识符（OAID）
                     * @return 设备可读的OAID
                     */
                    @Override
                    public String getOaid() {
                        VelmeraCustomController customController = parameters.getCustomController();
                        if (customController != null) {
                            return customController.getDevOaid();
                        }
                        return super.getOaid();
                    }

                    @Override
                    public boolean canUseMacAddress() {
                        VelmeraCustomController customController = parameters.getCustomController();
                        if (customController != null) {
                            return customController.isCanUseMacAddress();
                        }
                        return super.canUseMacAddress();
                    }

                    @Override
                    public String getMacAddress() {
                        VelmeraCustomController customController = parameters.getCustomController();
                        if (customController != null) {
                            return customController.getMacAddress();
                        }
                        return super.getMacAddress();
                    }

                    @Override
                    public boolean canUseNetworkState() {
                        // Network-state access is decided by the controller's Wi-Fi flag,
                        // isCanUseWifiState.
                        VelmeraCustomController customController = parameters.getCustomController();
                        if (customController != null) {
                            return customController.isCanUseWifiState();
                        }
                        return super.canUseNetworkState();
                    }

                    @Override
                    public boolean canUseStoragePermission() {
                        // Storage access follows the controller's write-external flag.
                        VelmeraCustomController customController = parameters.getCustomController();
                        if (customController != null) {
                            return customController.isCanUseWriteExternal();
                        }
                        return super.canUseStoragePermission();
                    }

                    @Override
                    public boolean canReadInstalledPackages() {
                        // Reading installed packages follows the controller's app-list flag, while
                        // the package list itself is still the SDK default.
                        VelmeraCustomController customController = parameters.getCustomController();
                        if (customController != null) {
                            return customController.isCanUseAppList();
                        }
                        return super.canReadInstalledPackages();
                    }

                    @Override
                    public List<String> getInstalledPackages() {
                        return super.getInstalledPackages();
                    }


                }).setInitCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {
                        // Init success is only logged; the listener hears nothing until the start
                        // callback fires.
                        log("init success time: " + System.currentTimeMillis());
                    }

                    // The failure text carries both values, formatted as "init fail
                    // code:<code>--msg:<msg>".
                    @Override
                    public void onFail(final int code, final String msg) {
                        String initFailStr = "init fail code:" + code + "--msg:" + msg;
                        log(initFailStr);
                        listener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, initFailStr);
                    }
                })
                .setStartCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {
                        log("start success");
                        // This is the only place INITIALIZED_SUCCESS is sent, and it carries a
                        // null message.
                        listener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
                    }

                    // Only the message reaches the listener here; the numeric code is neither
                    // logged nor forwarded.
                    @Override
                    public void onFail(final int code, final String msg) {
                        String initFailStr = "start fail msg: " + msg;
                        log(initFailStr);
                        listener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, initFailStr);
                    }
                })
                .build());

    }

    /**
     * Each create method returns a new adapter on every call, so each load keeps its own ad state;
     * nothing is cached here.
     */
    @Override
    public VelmeraAppOpenAdapter createAppOpenAdapter() {
        // The app-open format is served by KSSplashAdapter.
        return new KSSplashAdapter(mLogger);
    }

    @Override
    public VelmeraBannerAdAdapter createBannerAdapter() {
        return new KSBannerAdapter(mLogger);
    }

    @Override
    public VelmeraNativeAdAdapter createNativeAdapter() {
        return new KSNativeAdapter(mLogger);
    }

    @Override
    public VelmeraRewardedAdapter createRewardedAdapter() {
        return new KSRewardAdapter(mLogger);
    }

    @Override
    public VelmeraInterstitialAdapter createVelmeraInterstitialAdapter() {
        return new KSInterstitialAdapter(mLogger);
    }

    @Override
    public void collectSignal(VelmeraSignalCollectParamsImpl params, Activity activity, VelmeraSignalCollectListener velmeraSignalCollectListener) {

    }
    /**
     * Prefers the activity's application context; with a null activity it falls back to the base
     * class's getApplicationContext. It is this application context, not the activity, that
     * KsAdSDK.init receives.
     */
    private Context getContext(@Nullable Activity activity) {
        return activity != null ? activity.getApplicationContext() : getApplicationContext();
    }
}
