/* Stand-in for the Meishu (MS) ad SDK, which is not part of this project. */
package com.meishu.sdk.core;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.adserver.AdServer;

/** The SDK's entry: init checks the app id and reports to the ad server the device data the custom controller allows. */
public class AdSdk {
    public static String getVersionName() {
        // A fixed string in this stub, unlike the real SDK, which reports its own version.
        return "0.1.0-standin";
    }

    public static void init(Context context, MSAdConfig config) {
        if (context == null || config.appId == null || config.appId.trim().isEmpty()) {
            throw new IllegalArgumentException("MS init failed: app id is empty");
        }
        MSAdConfig.CustomController c = config.customController != null ? config.customController : new MSAdConfig.CustomController();
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("personalRecommend", config.personalRecommend);
        device.put("oaid", config.oaid ? c.getOaid() : null);
        device.put("imei", c.isCanUsePhoneState() ? c.getDevImei() : null);
        device.put("androidId", c.isCanUseAndroidId() ? c.getAndroidId() : null);
        device.put("mac", c.canUseMacAddress() ? c.getMacAddress() : null);
        device.put("location", c.isCanUseLocation() ? c.getLocation() : null);
        AdServer.record(config.appId, "init", device);
    }
}
