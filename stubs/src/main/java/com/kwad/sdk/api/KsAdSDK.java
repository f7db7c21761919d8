/* Stand-in for the Kuaishou (KS) ad SDK, which is not part of this project: it serves ads from standin.adserver. */
package com.kwad.sdk.api;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.adserver.AdServer;

/** Init takes the app id (reported to the ad server with the location the app allows); start needs a good init. */
public class KsAdSDK {
    static final int APP_ID_ERROR = 40001;
    static Context context;
    private static SdkConfig config;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    /**
     * In this stub, init only checks that the app id is non-empty, records it and any allowed
     * location to the ad server, and answers on the main looper. The real KS SDK sets itself up to
     * serve ads.
     */
    public static boolean init(Context appContext, SdkConfig sdkConfig) {
        context = appContext;
        config = sdkConfig;
        boolean ok = sdkConfig.appId != null && !sdkConfig.appId.isEmpty();
        if (ok) {
            Map<String, Object> values = new LinkedHashMap<>();
            values.put("appId", sdkConfig.appId);
            KsCustomController controller = sdkConfig.controller;
            KsLocation location = controller != null && controller.canReadLocation() ? controller.getKsLocation() : null;
            if (location != null) {
                values.put("latitude", location.latitude);
                values.put("longitude", location.longitude);
            }
            AdServer.record(sdkConfig.appId, "init", values);
        }
        KsInitCallback callback = sdkConfig.initCallback;
        if (callback != null) {
            AdServer.post(() -> {
                if (ok) {
                    callback.onSuccess();
                } else {
                    callback.onFail(APP_ID_ERROR, "appId is empty");
                }
            });
        }
        return ok;
    }

    public static void start() {
        SdkConfig started = config;
        if (started == null || started.startCallback == null) {
            return;
        }
        AdServer.post(() -> {
            if (started.appId != null && !started.appId.isEmpty()) {
                started.startCallback.onSuccess();
            } else {
                started.startCallback.onFail(APP_ID_ERROR, "start without a good init");
            }
        });
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
