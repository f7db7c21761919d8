/* Stand-in for the GDT ad SDK (com.qq.e.*), which is not part of this project. */
package com.qq.e.comm.managers;

import android.content.Context;

import standin.adserver.AdServer;

public class GDTAdSdk {
    private static Context context;
    private static String appId;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
        GDTAdSdk.context = context;
        GDTAdSdk.appId = appId;
    }

    /** Starts later on the main looper: succeeds for a non-empty app id. */
    public static void start(OnStartListener listener) {
        AdServer.post(() -> {
            if (appId == null || appId.isEmpty()) {
                listener.onStartFailed(new IllegalStateException("app id is empty"));
            } else {
                listener.onStartSuccess();
            }
        });
    }

    /** The context the SDK was initialised with (this stand-in's own accessor). */
    public static Context getContext() {
        return context;
    }
}
