/* Stand-in for the GDT ad SDK (com.qq.e.*), which is not part of this project. */
package com.qq.e.comm.managers.setting;

import java.util.Map;

import standin.adserver.AdServer;

/** The SDK's settings; each is reported to the stand-in ad server (no placement) as it is set. */
public class GlobalSetting {
    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        AdServer.record(null, "setAgreeReadPrivacyInfo", info);
    }

    public static void setExtraUserData(Map<String, String> data) {
        AdServer.record(null, "setExtraUserData", data);
    }
}
