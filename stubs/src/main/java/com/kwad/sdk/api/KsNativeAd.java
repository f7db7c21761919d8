/* Stand-in for the Kuaishou (KS) ad SDK, which is not part of this project: it serves ads from standin.adserver. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import standin.adserver.Ad;
import standin.adserver.Creatives;

/** The served ad's fields; registered views report clicks, and the root its exposure once attached to a window. */
public class KsNativeAd extends KsAd {
    KsNativeAd(long posId, Ad ad) {
        super(posId, ad);
    }

    public List<KsImage> getImageList() {
        List<KsImage> images = new ArrayList<>();
        for (String url : ad.imageUrls) {
            images.add(new KsImage(url));
        }
        return images;
    }

    public KsImage getVideoCoverImage() {
        return ad.pattern == Ad.Pattern.VIDEO && !ad.imageUrls.isEmpty() ? new KsImage(ad.imageUrls.get(0)) : null;
    }

    public String getAdSourceLogoUrl(int type) {
        return ad.iconUrl;
    }

    public String getProductName() { return ad.title; }

    public String getAdDescription() { return ad.description; }

    public String getAdSource() { return ad.app == null ? null : ad.app.publisher; }

    public String getAppIconUrl() { return ad.iconUrl; }

    public String getAppName() { return ad.app == null ? null : ad.app.name; }

    public String getCorporationName() { return ad.app == null ? null : ad.app.publisher; }

    public String getAppVersion() { return ad.app == null ? null : ad.app.version; }

    public String getAppPrivacyUrl() { return ad.app == null ? null : ad.app.privacyUrl; }

    public String getPermissionInfoUrl() { return ad.app == null ? null : ad.app.permissionUrl; }

    public String getIntroductionInfoUrl() { return ad.app == null ? null : ad.app.descriptionUrl; }

    /** 1 one image, 2 video, 3 several images. */
    public int getMaterialType() {
        return ad.pattern == Ad.Pattern.VIDEO ? 2 : ad.pattern == Ad.Pattern.IMAGES ? 3 : 1;
    }

    /** The video creative, or null for an image ad. */
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return ad.pattern == Ad.Pattern.VIDEO ? Creatives.view(context, ad, () -> { }) : null;
    }

    public void registerViewForInteraction(Activity activity, ViewGroup root, List<View> clickViews, AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
        }
        Creatives.onAttached(root, () -> listener.onAdShow(this));
    }

    /** App-download events are not simulated. */
    public void setDownloadListener(KsApkDownloadListener listener) {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
