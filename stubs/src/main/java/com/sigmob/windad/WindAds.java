/* Stand-in for the Sigmob ad SDK, which is not part of this project. */
package com.sigmob.windad;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.adserver.AdServer;

/** The SDK's entry point: init checks the app id and keeps the context; start reports the device data the controller allows. */
public class WindAds {
    private static final WindAds SHARED = new WindAds();
    private Context context;
    private WindAdOptions options;
    private boolean debug;

    public static WindAds sharedAds() {
        return SHARED;
    }

    public void setDebugEnable(boolean debug) {
        this.debug = debug;
    }

    /** The context given to init, on which full-screen ads show when no Activity is given; null before init. */
    public Context getContext() {
        return context;
    }

    public boolean init(Context context, WindAdOptions options, OnInitializationListener listener) {
        boolean ok = options != null && options.appId != null && !options.appId.isEmpty();
        if (ok) {
            this.context = context;
            this.options = options;
        }
        AdServer.post(() -> {
            if (ok) {
                listener.onInitializationSuccess();
            } else {
                listener.onInitializationFail("appId is empty");
            }
        });
        return ok;
    }

    /** Starts the SDK after init; on success it sends the ad server the app id and what the controller lets it read. */
    public void start(OnStartListener listener) {
        AdServer.post(() -> {
            if (options == null) {
                listener.onStartFail("WindAds is not initialized");
                return;
            }
            Map<String, Object> device = new LinkedHashMap<>();
            device.put("app_id", options.appId);
            WindCustomController c = options.controller;
            if (c != null) {
                if (c.isCanUseLocation()) device.put("location", c.getLocation());
                if (c.isCanUsePhoneState()) device.put("imei", c.getDevImei());
                if (c.isCanUseOaid()) device.put("oaid", c.getDevOaid());
                if (c.isCanUseAndroidId()) device.put("android_id", c.getAndroidId());
                if (c.isCanUseAppList()) device.put("app_list", c.getInstallPackageInfoList());
                if (c.isCanUseSimOperator()) {
                    device.put("sim_operator_code", c.getDevSimOperatorCode());
                    device.put("sim_operator_name", c.getDevSimOperatorName());
                }
            }
            AdServer.record(null, "start", device);
            listener.onStartSuccess();
        });
    }
}
