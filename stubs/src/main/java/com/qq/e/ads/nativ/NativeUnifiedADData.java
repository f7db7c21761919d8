/* Stand-in for the GDT ad SDK (com.qq.e.*), which is not part of this project. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;
import java.util.Map;

import standin.adserver.Ad;
import standin.adserver.AdServer;
import standin.adserver.Creatives;

/** A loaded native ad: the stand-in ad server's ad under this SDK's getters. */
public class NativeUnifiedADData {
    private final String posId;
    private final Ad ad;
    private boolean valid = true;
    private NativeADEventListener listener;

    NativeUnifiedADData(String posId, Ad ad) {
        this.posId = posId;
        this.ad = ad;
    }

    public String getTitle() {
        return ad.title;
    }

    public String getDesc() {
        return ad.description;
    }

    public String getIconUrl() {
        return ad.iconUrl;
    }

    public String getButtonText() {
        return ad.callToAction;
    }

    public String getImgUrl() {
        return ad.imageUrls.isEmpty() ? null : ad.imageUrls.get(0);
    }

    public List<String> getImgList() {
        return ad.imageUrls;
    }

    /** 2 video, 3 several images, 4 one image. */
    public int getAdPatternType() {
        switch (ad.pattern) {
            case VIDEO: return 2;
            case IMAGES: return 3;
            default: return 4;
        }
    }

    public boolean isAppAd() {
        return ad.installsApp();
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return ad.installsApp() ? new NativeUnifiedADAppMiitInfo(ad.app) : null;
    }

    public int getECPM() {
        return (int) ad.ecpm;
    }

    public boolean isValid() {
        return valid;
    }

    public void destroy() {
        valid = false;
    }

    /**
     * Clicks on the click views are reported; exposure once the container is attached to a window, posted so that a
     * listener set right after binding hears it.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        // The context and logoParams arguments are ignored here, so no ad logo is added to the
        // container, unlike GDT, which places its logo in the container using logoParams.
        Creatives.onClick(clickViews, () -> {
            if (listener != null) {
                listener.onADClicked();
            }
        });
        Creatives.onAttached(container, () -> AdServer.post(() -> {
            valid = false;
            if (listener != null) {
                listener.onADExposed();
            }
        }));
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void sendWinNotification(Map<String, Object> values) {
        AdServer.record(posId, "sendWinNotification", values);
    }

    public void sendLossNotification(Map<String, Object> values) {
        AdServer.record(posId, "sendLossNotification", values);
    }
}
