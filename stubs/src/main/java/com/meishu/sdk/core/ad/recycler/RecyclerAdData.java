/* Stand-in for the Meishu (MS) ad SDK, which is not part of this project. */
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.BaseAd;

import java.util.List;

import standin.adserver.Ad;
import standin.adserver.AdServer;
import standin.adserver.Creatives;

/**
 * A native ad: the server's fields, and for a video ad a media view (the creative) and custom-video reports, which go
 * to the ad server. The stand-in plays no video: start and pause only answer through the media listener.
 */
public class RecyclerAdData extends BaseAd {
    private final View mediaView;
    private FeedInteractionListener listener;
    private NativeAdMediaListener mediaListener;

    RecyclerAdData(Context context, String pid, Ad ad) {
        super(context, pid, ad);
        mediaView = isVideo() ? Creatives.view(context, ad, this::clicked) : null;
    }

    private boolean isVideo() { return ad.pattern == Ad.Pattern.VIDEO; }

    private void clicked() { if (listener != null) listener.onAdClicked(); }

    /** 1 one image, 2 video, 3 several images. */
    public int getAdPatternType() { return isVideo() ? 2 : ad.pattern == Ad.Pattern.IMAGES ? 3 : 1; }

    /** 1 downloads an app, 0 opens a page. */
    public int getInteractionType() { return ad.installsApp() ? 1 : 0; }

    public String getTitle() { return ad.title; }

    public String getDesc() { return ad.description; }

    public String getFrom() { return ad.installsApp() ? ad.app.publisher : null; }

    public String getActionText() { return ad.callToAction; }

    public String[] getImgUrls() { return ad.imageUrls.toArray(new String[0]); }

    /** The stand-in loads no images. */
    public Bitmap getFromLogoBitmap() { return null; }

    public View getMediaView() { return mediaView; }

    public String getAppName() { return ad.installsApp() ? ad.app.name : null; }

    public String getDeveloper() { return ad.installsApp() ? ad.app.publisher : null; }

    public String getAppVersion() { return ad.installsApp() ? ad.app.version : null; }

    public String getAppPremissionUrl() { return ad.installsApp() ? ad.app.permissionUrl : null; }

    public String getPrivacyAgreement() { return ad.installsApp() ? ad.app.privacyUrl : null; }

    public String getAppIntroUrl() { return ad.installsApp() ? ad.app.descriptionUrl : null; }

    public void startVideo() { if (isVideo() && mediaListener != null) mediaListener.onVideoStart(); }

    public void pauseVideo() { if (isVideo() && mediaListener != null) mediaListener.onVideoPause(); }

    public void mute() { }

    public void unmute() { }

    /** The server holds no video file, so no length is known. */
    public long getDuration() { return 0; }

    /** The server holds no video file; its cover is the ad's first image. */
    public String getVideoUrl() { return null; }

    public String getVideoCover() { return isVideo() && !ad.imageUrls.isEmpty() ? ad.imageUrls.get(0) : null; }

    public int getWidth() { return mediaView != null ? mediaView.getWidth() : 0; }

    public int getHeight() { return mediaView != null ? mediaView.getHeight() : 0; }

    /** For a video ad that the host plays itself, the playback reports it sends; null for other ads. */
    public CustomVideo getCustomVideo() { return isVideo() ? new CustomVideo() : null; }

    public void bindAdToView(Context context, ViewGroup root, List<View> clickViews, FeedInteractionListener listener) {
        this.listener = listener;
        valid = false;
        Creatives.onClick(clickViews, this::clicked);
        Creatives.onAttached(root, () -> { if (this.listener != null) this.listener.onAdExposure(); });
    }

    public void setNativeMediaListener(NativeAdMediaListener listener) { mediaListener = listener; }

    public boolean isAdValid() { return valid; }

    public void destroy() { valid = false; }

    public class CustomVideo {
        public void reportVideoStart() { AdServer.record(pid, "videoStart", null); }

        public void reportVideoPause() { AdServer.record(pid, "videoPause", null); }

        public void reportVideoResume() { AdServer.record(pid, "videoResume", null); }

        public void reportVideoComplete() { AdServer.record(pid, "videoComplete", null); }
    }
}
