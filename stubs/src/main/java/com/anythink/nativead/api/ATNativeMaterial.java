/* Stand-in for the TaKu (TopOn) ad SDK, which is not part of this project. */
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

import standin.adserver.Ad;

/** A native ad's content as the ad server has it; a video ad also has its creative as media view. */
public class ATNativeMaterial {
    private final Ad ad;
    private final View mediaView;

    ATNativeMaterial(Ad ad, View mediaView) {
        this.ad = ad;
        this.mediaView = ad.pattern == Ad.Pattern.VIDEO ? mediaView : null;
    }

    public String getTitle() { return ad.title; }

    public String getDescriptionText() { return ad.description; }

    public String getIconImageUrl() { return ad.iconUrl; }

    public String getCallToActionText() { return ad.callToAction; }

    public View getAdMediaView() { return mediaView; }

    public List<String> getImageUrlList() { return ad.imageUrls; }

    public String getMainImageUrl() { return ad.imageUrls.isEmpty() ? null : ad.imageUrls.get(0); }

    /** The ad server has no logo, ad-choice icon, source, domain or warning for its ads. */
    public View getAdLogoView() { return null; }

    public String getAdChoiceIconUrl() { return null; }

    public String getAdFrom() { return null; }

    public String getDomain() { return null; }

    public String getWarning() { return null; }

    public ATAdAppInfo getAdAppInfo() { return ad.installsApp() ? new ATAdAppInfo(ad.app) : null; }
}
