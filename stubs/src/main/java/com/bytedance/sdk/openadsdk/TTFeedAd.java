/* Stand-in for the CSJ ad SDK, which is not part of this project. */
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import standin.adserver.Ad;
import standin.adserver.Creatives;

/** A feed (native) ad: the ad server's fields, and registered views that report exposure and clicks. */
public class TTFeedAd implements TTNativeAd {
    private final MediationManager manager;
    private final Ad ad;

    TTFeedAd(MediationManager manager) {
        this.manager = manager;
        this.ad = manager.ad;
    }

    /** Null for an ad that installs no app. */
    public ComplianceInfo getComplianceInfo() {
        return ad.app == null ? null : new ComplianceInfo(ad.app);
    }

    public TTImage getIcon() {
        return ad.iconUrl == null ? null : new TTImage(ad.iconUrl);
    }

    public List<TTImage> getImageList() {
        List<TTImage> images = new ArrayList<>();
        for (String url : ad.imageUrls) {
            images.add(new TTImage(url));
        }
        return images;
    }

    public String getTitle() {
        return ad.title;
    }

    public String getDescription() {
        return ad.description;
    }

    public String getButtonText() {
        return ad.callToAction;
    }

    /** The advertiser: the publisher of the app it promotes, null for an ad that installs none. */
    public String getSource() {
        return ad.app == null ? null : ad.app.publisher;
    }

    /** The ad server holds no logo. */
    public Bitmap getAdLogo() {
        return null;
    }

    /** 3 a large image, 4 a group of images, 5 a video. */
    public int getImageMode() {
        // Only 3, 4 or 5 here; CSJ also has small-image and vertical modes.
        switch (ad.pattern) {
            case IMAGES: return 4;
            case VIDEO: return 5;
            default: return 3;
        }
    }

    public int getInteractionType() {
        return manager.interactionType();
    }

    public MediationManager getMediationManager() {
        return manager;
    }

    /** Download events are not simulated. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** Exposure once the container is attached to a window; clicks on the click and creative views. The dislike flow is not simulated. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, AdInteractionListener listener) {
        Creatives.onClick(clickViews, () -> listener.onAdClicked(container, this));
        Creatives.onClick(creativeViews, () -> listener.onAdCreativeClick(container, this));
        Creatives.onAttached(container, () -> {
            manager.destroy();
            listener.onAdShow(this);
        });
    }
}
