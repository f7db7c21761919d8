/*
 * Registers the ad SDK behind the mediation adapter interface. It reports the SDK and adapter
 * versions, starts the SDK from the init parameters, and hands out a new format adapter on each
 * create call. initialize reads the app id from the custom extra parameters and builds an
 * MSAdConfig. That config's CustomController forwards each privacy gate and device value to the
 * host's VelmeraCustomController; then AdSdk.init runs and the outcome goes to the completion
 * listener. With no controller, the boolean gates written as controller == null || ... resolve to
 * allowed, while the device getters and isCanUseLocation fall back to the SDK's own defaults.
 */
package com.velmera.platform.adapters;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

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
import com.velmera.platform.adapters.ms.BuildConfig;
import com.velmera.platform.adapters.ms.MSBannerAdapter;
import com.velmera.platform.adapters.ms.MSInterstitialAdapter;
import com.velmera.platform.adapters.ms.MSRewardAdapter;
import com.velmera.platform.adapters.ms.MSSplashAdapter;
import com.velmera.platform.adapters.ms.MSUnifiedNativeAdapter;
import com.velmera.sdk.VelmeraCustomController;
import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.MSAdConfig;

public class MSPlatformAdapter extends VelmeraAdapter {

    public MSPlatformAdapter(Logger mLogger) {
        super(mLogger);

    }

    @NonNull
    public String getSdkVersion() {
        // Read from the SDK at runtime, so it follows whichever SDK build is linked, unlike
        // getAdapterVersion, which comes from this module's generated BuildConfig.
        return AdSdk.getVersionName();
    }

    @NonNull
    public String getAdapterVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Reports synchronously: success right after AdSdk.init returns, or failure with the exception
     * message if any step in the try block throws. An exception thrown by the success callback
     * itself also lands in the catch, so the listener would then receive a failure after the
     * success.
     */
    public void initialize(
            @NonNull VelmeraInitAdapterParams parameters,
            @Nullable Activity activity,
            @NonNull VelmeraAdapter.OnCompletionListener onCompletionListener) {

        try {
            // May be null; a host that passes no controller gets personalized recommendation and
            // OAID enabled, because both flags below are written as controller == null || ....
            VelmeraCustomController velmeraCustomController = parameters.getCustomController();

            // 自定义SDK的数据信息接口
            MSAdConfig sdkConfig = new MSAdConfig.Builder()
                    .appId(getAppId(parameters)) // appId
                    .enableDebug(parameters.debugMode())// 调试模式
                    .downloadConfirm(1) // 下载二次弹窗
                    .enableSdkPersonalRecommend(velmeraCustomController == null || velmeraCustomController.isSupportPersonalized()) // 个性化推荐开关，默认开启
                    .enableOaid(velmeraCustomController == null || velmeraCustomController.isCanUseOaid()) // OAID开关，默认开启
                    .enableNotify(true)// 通知开关
                    .enableInstallBroadcast(true) // 广播安装监听开关
                    .enableBootId(true)
                    .secure(2) // 网络安全策略
                    .setUseMediation(true)//是否开启媒介服务
                    .showLogo(true) // 显示logo
                    .customController(new MSAdConfig.CustomController() {
                        @Override
                        public String getOaid() {
                            // With a controller present, its value is returned as is, even when
                            // null; the SDK default is used only when there is no controller. The
                            // other device getters below follow the same pattern.
                            if (null != velmeraCustomController) {
                                return velmeraCustomController.getDevOaid();
                            }
                            return super.getOaid();
                        }

                        @Override
                        public boolean isCanUseLocation() {
                            if (null != velmeraCustomController) {
                                return velmeraCustomController.isCanUseLocation();
                            }
                            return super.isCanUseLocation();
                        }

                        @Override
                        public Location getLocation() {

                            // Builds a fresh Location with provider "GPS" and copies only latitude
                            // and longitude, so accuracy, time and other fields are not carried
                            // over. The controller's getLocation is called three times, so it
                            // needs to return the same value on each call.
                            if (null != velmeraCustomController) {
                                if (null != velmeraCustomController.getLocation()) {
                                    Location location = new Location("GPS");
                                    location.setLatitude(velmeraCustomController.getLocation().getLatitude());
                                    location.setLongitude(velmeraCustomController.getLocation().getLongitude());

                                    return location;

                                }
                            }
                            return super.getLocation();
                        }

                        // These methods carry no @Override, so the compiler does not confirm they
                        // match methods of MSAdConfig.CustomController; keep their names and
                        // signatures exact when changing them.
                        public boolean isCanUsePhoneState() {
                            return velmeraCustomController == null || velmeraCustomController.isCanUsePhoneState();
                        }

                        // Shares the phone-state gate with isCanUsePhoneState and isCanUseImsi, so
                        // one host switch controls all three.
                        public boolean isCsjUsePhoneState() {
                            return velmeraCustomController == null || velmeraCustomController.isCanUsePhoneState();
                        }

                        @Override
                        public String getDevImei() {
                            if (null != velmeraCustomController) {
                                return velmeraCustomController.getDevImei();
                            }
                            return super.getDevImei();
                        }

                        public boolean isCanUseWifiState() {
                            return velmeraCustomController == null || velmeraCustomController.isCanUseWifiState();
                        }

                        @Override
                        public String getMacAddress() {
                            if (null != velmeraCustomController) {
                                return velmeraCustomController.getMacAddress();
                            }
                            return super.getMacAddress();
                        }

                        public boolean isCanUseAndroidId() {
                            return velmeraCustomController == null || velmeraCustomController.isCanUseAndroidId();
                        }

                        @Override
                        public String getAndroidId() {
                            if (null != velmeraCustomController) {
                                return velmeraCustomController.getAndroidId();
                            }
                            return super.getAndroidId();
                        }


                        // The SDK-side names differ from the controller's, so the mapping here is
                        // by meaning: MAC address here, write-external for
                        // canUseStoragePermission, and app list for canReadInstalledPackages.
                        public boolean canUseMacAddress() {
                            return velmeraCustomController == null || velmeraCustomController.isCanUseMacAddress();
                        }

                        // Defers to the SDK default, so the host controller has no say over
                        // network state or, below, storage collection.
                        @Override
                        public boolean canUseNetworkState() {
                            return super.canUseNetworkState();
                        }

                        public boolean canUseStoragePermission() {
                            return velmeraCustomController == null || velmeraCustomController.isCanUseWriteExternal();
                        }

                        public boolean canReadInstalledPackages() {
                            return velmeraCustomController == null || velmeraCustomController.isCanUseAppList();
                        }

                        public boolean isCanUseImsi() {
                            return velmeraCustomController == null || velmeraCustomController.isCanUsePhoneState();
                        }

                        public boolean isCanUsePermissionRecordAudio() {
                            return velmeraCustomController == null || velmeraCustomController.isCanUseRecordAudio();
                        }

                        @Override
                        public boolean isStorageCollectEnable() {
                            return super.isStorageCollectEnable();
                        }
                    })
                    .build();

            // Initialized with the application context from getContext, so no activity instance is
            // handed to the SDK.
            AdSdk.init(getContext(activity), sdkConfig);
            onCompletionListener.onCompletion(VelmeraAdapter.InitializationStatus.INITIALIZED_SUCCESS, null);
        } catch (Exception e) {
            onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, e.getMessage());
        }
    }

    /**
     * Called inside initialize's try block, so an exception while reading "app_id" becomes
     * INITIALIZED_FAILURE.
     */
    private String getAppId(VelmeraInitAdapterParams parameters) {

        return parameters.getCustomExtraParameters().getString("app_id");
    }

    /**
     * Each create method returns a new adapter instance built with this adapter's logger, and none
     * of them returns null in this code.
     */
    @Nullable
    public VelmeraAppOpenAdapter createAppOpenAdapter() {
        return new MSSplashAdapter(mLogger);
    }

    @Nullable
    public VelmeraBannerAdAdapter createBannerAdapter() {
        return new MSBannerAdapter(mLogger);
    }

    @Nullable
    public VelmeraNativeAdAdapter createNativeAdapter() {
        return new MSUnifiedNativeAdapter(mLogger);
    }

    @Nullable
    public VelmeraRewardedAdapter createRewardedAdapter() {
        return new MSRewardAdapter(mLogger);
    }

    @Nullable
    public VelmeraInterstitialAdapter createVelmeraInterstitialAdapter() {
        return new MSInterstitialAdapter(mLogger);
    }

    public void collectSignal(VelmeraSignalCollectParamsImpl params, Activity activity, VelmeraSignalCollectListener listener) {


    }

    /**
     * Prefers the activity's application context and falls back to the base class's
     * getApplicationContext when no activity is given.
     */
    private Context getContext(@Nullable Activity activity) {
        return activity != null ? activity.getApplicationContext() : getApplicationContext();
    }


}
