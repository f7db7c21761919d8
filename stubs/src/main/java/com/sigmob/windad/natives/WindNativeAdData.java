/* Stand-in for the Sigmob ad SDK, which is not part of this project. */
package com.sigmob.windad.natives;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.sdk.base.models.SigImage;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.ArrayList;
import java.util.List;

import standin.adserver.Ad;
import standin.adserver.Creatives;

/** One native ad: its fields from the ad server's ad, and the views the host registers for its events. */
public class WindNativeAdData {
    private final Ad ad;
    private View videoView;
    private NativeADEventListener eventListener;

    public interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoError(WindAdError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }

    /** The app an install ad promotes. */
    public static class AdAppInfo {
        private final Ad.AppInfo app;

        AdAppInfo(Ad.AppInfo app) {
            this.app = app;
        }

        public String getAppName() { return app.name; }

        public String getAuthorName() { return app.publisher; }

        public String getVersionName() { return app.version; }

        public String getPermissionsUrl() { return app.permissionUrl; }

        public String getPrivacyAgreementUrl() { return app.privacyUrl; }

        public String getDescriptionUrl() { return app.descriptionUrl; }
    }

    WindNativeAdData(Ad ad) {
        this.ad = ad;
    }

    /** The ad's eCPM as a number in a string. */
    public String getEcpm() {
        return String.valueOf(ad.ecpm);
    }

    public String getCurrency() {
        return "CNY";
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

    public String getCTAText() {
        return ad.callToAction;
    }

    public List<SigImage> getImageList() {
        List<SigImage> images = new ArrayList<>();
        for (String url : ad.imageUrls) {
            images.add(new SigImage(url));
        }
        return images;
    }

    /** 1 for an ad that installs an app, 0 otherwise. */
    public int getInteractionType() {
        return ad.installsApp() ? 1 : 0;
    }

    /** 1 video, 2 image, 3 images. */
    public int getAdPatternType() {
        switch (ad.pattern) {
            case VIDEO: return 1;
            case IMAGES: return 3;
            default: return 2;
        }
    }

    /** A video ad's view (its creative, made on the SDK's context); null for an image ad or before init. */
    public View getAdView() {
        if (videoView == null && ad.pattern == Ad.Pattern.VIDEO && WindAds.sharedAds().getContext() != null) {
            videoView = Creatives.view(WindAds.sharedAds().getContext(), ad, this::clicked);
        }
        return videoView;
    }

    /** No logo image comes with the ad. */
    public Bitmap getAdLogo() {
        return null;
    }

    public AdAppInfo getAdAppInfo() {
        return ad.installsApp() ? new AdAppInfo(ad.app) : null;
    }

    /** Puts a video ad's view into the container; video playback is not simulated. */
    public void bindMediaView(ViewGroup container, NativeADMediaListener mediaListener) {
        View view = getAdView();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            container.addView(view);
        }
    }

    /** Clicks on the click views fire onAdClicked, attaching the root fires onAdExposed, and the close view hides the root. */
    public void bindViewForInteraction(ViewGroup root, List<View> clickViews, List<View> creativeViews, View closeView, NativeADEventListener listener) {
        eventListener = listener;
        Creatives.onClick(clickViews, this::clicked);
        Creatives.onClick(creativeViews, this::clicked);
        Creatives.onAttached(root, () -> {
            if (eventListener != null) eventListener.onAdExposed();
        });
        if (closeView != null) closeView.setOnClickListener(v -> root.setVisibility(View.GONE));
    }

    private void clicked() {
        if (eventListener != null) eventListener.onAdClicked();
    }

    public void destroy() {
        eventListener = null;
    }
}
