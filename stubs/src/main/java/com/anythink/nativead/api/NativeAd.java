/* Stand-in for the TaKu (TopOn) ad SDK, which is not part of this project. */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;

import java.util.List;

import standin.adserver.Ad;
import standin.adserver.AdServer;
import standin.adserver.Creatives;

/** A loaded native ad: prepare registers the publisher's views (clicks, close) and reports exposure of the root. */
public class NativeAd {
    private final ATAdInfo info;
    private final ATNativeMaterial material;
    private ATNativeAdView root;
    private boolean muted;
    private ATNativeEventExListener eventListener;
    private ATAppDownloadListener downloadListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(Context context, Ad ad, ATAdInfo info) {
        this.info = info;
        material = new ATNativeMaterial(ad, Creatives.view(context, ad, this::clicked));
    }

    /**
     * This stub only keeps the flag and nothing reads it, so a video ad's sound never changes,
     * unlike the TaKu SDK, which mutes the ad's video.
     */
    public void setVideoMute(boolean muted) { this.muted = muted; }

    public ATNativeMaterial getAdMaterial() { return material; }

    /** Puts the publisher's container into the SDK's root. */
    public void renderAdContainer(ATNativeAdView view, View container) {
        if (container != null && container.getParent() != view) view.addView(container);
    }

    /** Click views click through, the close view closes; exposure once the root is attached (checked after prepare returns). */
    public void prepare(ATNativeAdView view, ATNativePrepareInfo info) {
        root = view;
        Creatives.onClick(info.clickViews, this::clicked);
        if (info.closeView != null) info.closeView.setOnClickListener(v -> {
            if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(root, this.info);
        });
        AdServer.post(() -> Creatives.onAttached(view, () -> {
            if (eventListener != null && root == view) eventListener.onAdImpressed(view, this.info);
        }));
    }

    private void clicked() {
        if (eventListener != null) eventListener.onAdClicked(root, info);
    }

    public void setNativeEventListener(ATNativeEventExListener listener) { eventListener = listener; }

    public void setAdDownloadListener(ATAppDownloadListener listener) { downloadListener = listener; }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) { dislikeListener = listener; }

    /** Stops every event of this ad. */
    public void destory() {
        root = null;
        eventListener = null;
        dislikeListener = null;
        downloadListener = null;
    }
}
