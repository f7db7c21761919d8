/* Stand-in for the CSJ ad SDK, which is not part of this project. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

import standin.adserver.Creatives;

/** A full-screen video: shown in a Dialog on the Activity given, or else on the loader's context. */
public class TTFullScreenVideoAd {
    private final Context context;
    private final MediationManager manager;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(Context context, MediationManager manager) {
        this.context = context;
        this.manager = manager;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Download events are not simulated. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * The scene and scene name are ignored, and onVideoComplete and onSkippedVideo are never
     * called here, unlike CSJ.
     */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        manager.destroy();
        Creatives.showFullScreen(activity != null ? activity : context, manager.ad,
                () -> { if (listener != null) listener.onAdShow(); },
                () -> { if (listener != null) listener.onAdVideoBarClick(); },
                () -> { if (listener != null) listener.onAdClose(); });
    }

    public MediationManager getMediationManager() {
        return manager;
    }
}
