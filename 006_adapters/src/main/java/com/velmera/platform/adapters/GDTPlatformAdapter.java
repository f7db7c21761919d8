/*
 * Sets up the GDT ad SDK for the mediation layer and creates the per-format adapters that serve
 * its ads. initialize checks the app id and hands off to initGDTSDK. When the parameters carry a
 * custom controller, initGDTSDK first pushes privacy switches and extra user data into
 * GlobalSetting, then calls initWithoutStart followed by start. The result reaches the completion
 * listener only from the start callbacks, so it arrives asynchronously as success or failure. Each
 * create method returns a new format adapter sharing this adapter's logger, so ad state lives in
 * that new instance rather than here.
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
import com.velmera.platform.adapters.gdt.BuildConfig;
import com.velmera.platform.adapters.gdt.GDTBannerAdapter;
import com.velmera.platform.adapters.gdt.GDTInterstitialAdapter;
import com.velmera.platform.adapters.gdt.GDTRewardAdapter;
import com.velmera.platform.adapters.gdt.GDTSplashAdapter;
import com.velmera.platform.adapters.gdt.GDTUnifiedNativeAdapter;
import com.velmera.utils.VelmeraUtils;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 腾讯广告平台适配器
 */
public class GDTPlatformAdapter extends VelmeraAdapter {

    public GDTPlatformAdapter(Logger logger) {
        super(logger);
    }

    /**
     * Both version getters return this adapter module's own build version name rather than a value
     * read from the ad SDK, so they report the same string.
     */
    public String getSdkVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public String getAdapterVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * 初始化广告SDK
     *
     * @param parameters         the initialization parameters required to initialize the adapter
     * @param activity           may be required to initialize some ad networks.
     * @param onCompletionListener a listener object to notify when initialization completes
     */
    public void initialize(@NonNull final VelmeraInitAdapterParams parameters,
                           @Nullable Activity activity,
                           @NonNull final OnCompletionListener onCompletionListener) {
        // The app id comes from the "app_id" key of the custom extra bundle. If
        // VelmeraUtils.isValidString rejects it, the listener gets INITIALIZED_FAILURE and the ad
        // SDK is never touched.
        final String appId = getAppId(parameters);
        log("Initializing SDK with app id: " + appId + "...");
        if (!VelmeraUtils.isValidString(appId)) {
            onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, "appId cannot be null");
            return;
        }

        initGDTSDK(parameters, activity, onCompletionListener);
    }

    /**
     * Reads the bundle on every call. initialize and initGDTSDK both call it, so they see the same
     * id as long as the bundle is unchanged.
     */
    private String getAppId(VelmeraInitAdapterParams parameters) {
        Bundle bundle = parameters.getCustomExtraParameters();
        return bundle.getString("app_id");
    }

    private void initGDTSDK(@NonNull final VelmeraInitAdapterParams parameters,
                            @Nullable Activity activity,
                            final OnCompletionListener onCompletionListener) {
        // Privacy flags and extra user data go into GlobalSetting before initWithoutStart and
        // start run. With no custom controller, neither setting is touched.
        if (parameters.getCustomController() != null) {
            // Besides returning the privacy map, this call stores the extra user data in
            // GlobalSetting as a side effect.
            Map<String, Boolean> params = getStringBooleanMap(parameters);
            GlobalSetting.setAgreeReadPrivacyInfo(params);
        }

        // Initialization takes two steps: initWithoutStart registers the context and app id, and
        // start does the asynchronous work whose outcome the callbacks below report.
        GDTAdSdk.initWithoutStart(getContext(activity), getAppId(parameters));
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                log("GDTSDK init success");
                onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
            }

            @Override
            public void onStartFailed(Exception e) {
                log("GDTSDK init fail: " + e.getMessage());
                // The exception message is the failure detail; it is null if the exception carries
                // none.
                onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, e.getMessage());
            }
        });
    }

    /**
     * Returns the privacy map from getBooleanMap and builds a string map for setExtraUserData
     * along the way. shakable is "1" or "0". Location keys are added only when location use is
     * allowed and a location is present: longitude 116.4 and latitude 39.9 give "116.4" and
     * "39.9", plus loc_time as the current time in milliseconds.
     */
    @NonNull
    private static Map<String, Boolean> getStringBooleanMap(@NonNull VelmeraInitAdapterParams parameters) {
        Map<String, Boolean> params = getBooleanMap(parameters);
        Map<String, String> paramsExtraData = new HashMap<>();
        if (parameters.getCustomController() != null) {
            //摇一摇广告
            paramsExtraData.put("shakable", parameters.getCustomController().isCanUseShakeAd() ? "1" : "0");
            if (parameters.getCustomController().isCanUseLocation()) {
                if (parameters.getCustomController().getLocation() != null) {
                    paramsExtraData.put("lng", parameters.getCustomController().getLocation().getLongitude() + "");
                    paramsExtraData.put("lat", parameters.getCustomController().getLocation().getLatitude() + "");
                    paramsExtraData.put("loc_time", System.currentTimeMillis() + "");
                }
            }
        }
        GlobalSetting.setExtraUserData(paramsExtraData);
        return params;
    }

    /**
     * Maps four controller permission flags to the keys passed to setAgreeReadPrivacyInfo. With no
     * controller the map is empty.
     */
    @NonNull
    private static Map<String, Boolean> getBooleanMap(@NonNull VelmeraInitAdapterParams parameters) {
        Map<String, Boolean> params = new HashMap<>();

        if (parameters.getCustomController() != null) {
            // 该字段表示是否允许获取精确位置信息
            params.put("cell_id", parameters.getCustomController().isCanUseLocation());
            // 该字段表示是否允许获取android_id
            params.put("android_id", parameters.getCustomController().isCanUseAndroidId());
            // 该字段表示是否允许获取IP
            params.put("mipaddr", parameters.getCustomController().isCanUseIP());
            // 该字段表示是否允许获取WIFI状态
            params.put("wipaddr", parameters.getCustomController().isCanUseWifiState());
        }

        return params;
    }

    /**
     * Gives initWithoutStart the activity's application context rather than the activity. Without
     * an activity it falls back to the base class's application context.
     */
    private Context getContext(@Nullable Activity activity) {
        return (activity != null) ?
                activity.getApplicationContext() :
                getApplicationContext();
    }

    /**
     * Create the App Open adapter for this network.
     *
     * @return a valid adapter for the network.
     */
    public VelmeraAppOpenAdapter createAppOpenAdapter() {
        return new GDTSplashAdapter(mLogger);
    }

    /**
     * Create the Banner adapter for this network.
     *
     * @return a valid adapter for the network.
     */
    public VelmeraBannerAdAdapter createBannerAdapter(){return new GDTBannerAdapter(mLogger);}

    /**
     * Like the other create methods, this builds a fresh instance on every call, passing it this
     * adapter's logger.
     */
    public VelmeraNativeAdAdapter createNativeAdapter() {
        return new GDTUnifiedNativeAdapter(mLogger);
    }

    public VelmeraRewardedAdapter createRewardedAdapter() {
        return new GDTRewardAdapter(mLogger);
    }

    public VelmeraInterstitialAdapter createVelmeraInterstitialAdapter() { return new GDTInterstitialAdapter(mLogger); }

    @Override
    public void collectSignal(VelmeraSignalCollectParamsImpl params, Activity activity, VelmeraSignalCollectListener listener) {

    }
}
