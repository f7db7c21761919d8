/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media.nativeAd;

import android.graphics.Bitmap;
import android.view.View;

import com.velmera.media.AdMaterialType;

import java.util.List;

/** A loaded native ad as the host sees it: its fields, the binding to its network, and the host's listeners. */
public class VelmeraNativeMaterial {
    private Object materialObj;
    private String title;
    private String descriptionText;
    private String adFrom;
    private List<String> imageUrlList;
    private String iconImgUrl;
    private String callToAction;
    private String mainImageUrl;
    private boolean downloadAd;
    private AdMaterialType adMaterialType;
    private View mediaView;
    private Bitmap adLogoBitmap;
    private View logoView;
    private View adContainerView;
    private String adChoiceIconUrl;
    private String domain;
    private String warning;
    private VelmeraNativeAppInfo adNativeAppInfo;
    private VelmeraVideoControl videoControl;
    private VelmeraCustomVideo customVideo;
    private VelmeraNativeAdBinding adNativeBinding;

    private VelmeraNativeEventListener eventListener;
    private VelmeraAppDownLoadListener downLoadListener;
    private VelmeraNativeVideoListener videoListener;
    private VelmeraNativeDislikeListener dislikeListener;

    public Object getMaterialObj() { return materialObj; }

    public String getTitle() { return title; }

    public String getDescriptionText() { return descriptionText; }

    public String getAdFrom() { return adFrom; }

    public List<String> getImageUrlList() { return imageUrlList; }

    public String getIconImgUrl() { return iconImgUrl; }

    public String getCallToAction() { return callToAction; }

    public String getMainImageUrl() { return mainImageUrl; }

    public boolean isDownloadAd() { return downloadAd; }

    public AdMaterialType getAdMaterialType() { return adMaterialType; }

    public View getMediaView() { return mediaView; }

    public Bitmap getAdLogoBitmap() { return adLogoBitmap; }

    public View getLogoView() { return logoView; }

    public View getAdContainerView() { return adContainerView; }

    public String getAdChoiceIconUrl() { return adChoiceIconUrl; }

    public String getDomain() { return domain; }

    public String getWarning() { return warning; }

    public VelmeraNativeAppInfo getAdNativeAppInfo() { return adNativeAppInfo; }

    public VelmeraVideoControl getVideoControl() { return videoControl; }

    public VelmeraCustomVideo getCustomVideo() { return customVideo; }

    public VelmeraNativeAdBinding getAdNativeBinding() { return adNativeBinding; }

    public VelmeraNativeEventListener getEventListener() { return eventListener; }

    public void setEventListener(VelmeraNativeEventListener listener) { eventListener = listener; }

    public VelmeraAppDownLoadListener getDownLoadListener() { return downLoadListener; }

    public void setDownLoadListener(VelmeraAppDownLoadListener listener) { downLoadListener = listener; }

    public VelmeraNativeVideoListener getVideoListener() { return videoListener; }

    public void setVideoListener(VelmeraNativeVideoListener listener) { videoListener = listener; }

    public VelmeraNativeDislikeListener getDislikeListener() { return dislikeListener; }

    public void setDislikeListener(VelmeraNativeDislikeListener listener) { dislikeListener = listener; }

    public static class Builder {
        private final VelmeraNativeMaterial m = new VelmeraNativeMaterial();

        public Builder setMaterialObj(Object v) { m.materialObj = v; return this; }

        public Builder setTitle(String v) { m.title = v; return this; }

        public Builder setDescriptionText(String v) { m.descriptionText = v; return this; }

        public Builder setAdFrom(String v) { m.adFrom = v; return this; }

        public Builder setImageUrlList(List<String> v) { m.imageUrlList = v; return this; }

        public Builder setIconImgUrl(String v) { m.iconImgUrl = v; return this; }

        public Builder setCallToAction(String v) { m.callToAction = v; return this; }

        public Builder setMainImageUrl(String v) { m.mainImageUrl = v; return this; }

        public Builder isDownloadAd(boolean v) { m.downloadAd = v; return this; }

        public Builder setAdMaterialType(AdMaterialType v) { m.adMaterialType = v; return this; }

        public Builder setMediaView(View v) { m.mediaView = v; return this; }

        public Builder setAdLogoBitmap(Bitmap v) { m.adLogoBitmap = v; return this; }

        public Builder setLogoView(View v) { m.logoView = v; return this; }

        public Builder setAdContainerView(View v) { m.adContainerView = v; return this; }

        public Builder setAdChoiceIconUrl(String v) { m.adChoiceIconUrl = v; return this; }

        public Builder setDomain(String v) { m.domain = v; return this; }

        public Builder setWarning(String v) { m.warning = v; return this; }

        public Builder setAdNativeAppInfo(VelmeraNativeAppInfo v) { m.adNativeAppInfo = v; return this; }

        public Builder setVideoControl(VelmeraVideoControl v) { m.videoControl = v; return this; }

        public Builder setCustomVideo(VelmeraCustomVideo v) { m.customVideo = v; return this; }

        public Builder setAdNativeBinding(VelmeraNativeAdBinding v) { m.adNativeBinding = v; return this; }

        public VelmeraNativeMaterial build() { return m; }
    }
}
