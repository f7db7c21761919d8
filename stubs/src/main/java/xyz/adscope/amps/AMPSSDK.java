/* Stand-in for the AMPS ad SDK (xyz.adscope.amps), which is not part of this project. */
package xyz.adscope.amps;

import android.content.Context;

import standin.adserver.AdServer;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.init.AMPSInitConfig;
import xyz.adscope.amps.init.inter.IAMPSInitCallback;

public class AMPSSDK {
    public static final int INIT_ERROR_CODE = 10001;

    /** Starts for a non-empty app id; the answer comes later on the main looper. */
    public static void init(Context context, AMPSInitConfig config, IAMPSInitCallback callback) {
        String appId = config.getAppId();
        AdServer.post(() -> {
            if (appId != null && !appId.isEmpty()) {
                callback.successCallback();
            } else {
                callback.failCallback(new AMPSError(INIT_ERROR_CODE, "app id is empty"));
            }
        });
    }
}
