/* Stand-in for the TaKu (TopOn) ad SDK, which is not part of this project. */
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.adserver.AdServer;

/** The SDK's entry: init keeps the app's keys, start reports them with the device info to the ad server. */
public class ATSDK {
    private static boolean debug;
    private static ATUserDeviceInfo deviceInfo;
    private static String appId, appKey;

    public static void setNetworkLogDebug(boolean debug) {
        ATSDK.debug = debug;
    }

    public static void setATUserDeviceInfo(ATUserDeviceInfo info) {
        deviceInfo = info;
    }

    /**
     * This stub ignores the context and sets nothing up; it only keeps the keys for start, unlike
     * the TaKu SDK, which initializes itself here.
     */
    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
    }

    /** Records "start" with the keys and OAID sent, or "startFailed" with a message when the app id is empty. */
    public static void start() {
        boolean ok = appId != null && !appId.isEmpty();
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("app_id", appId);
        values.put("app_key", appKey);
        values.put("oaid", deviceInfo == null ? null : deviceInfo.oaid);
        if (!ok) values.put("message", "app id is empty");
        AdServer.record(appId, ok ? "start" : "startFailed", values);
        if (debug) Log.d("ATSDK", (ok ? "start " : "startFailed ") + values);
    }
}
