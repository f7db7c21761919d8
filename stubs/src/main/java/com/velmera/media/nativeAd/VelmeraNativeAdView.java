/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media.nativeAd;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** The host's root view of a native ad, holding the element views it lays out. */
public class VelmeraNativeAdView extends FrameLayout {
    private View titleView;
    private View descView;
    private View adIconView;
    private View mainImageView;
    private View mutiImageView;
    private View logoView;
    private View adFromView;
    private View domainView;
    private View warningView;
    private View ctaView;
    private View adContainer;

    public VelmeraNativeAdView(Context context) {
        super(context);
    }

    public View getTitleView() { return titleView; }

    public void setTitleView(View view) { titleView = view; }

    public View getDescView() { return descView; }

    public void setDescView(View view) { descView = view; }

    public View getAdIconView() { return adIconView; }

    public void setAdIconView(View view) { adIconView = view; }

    public View getMainImageView() { return mainImageView; }

    public void setMainImageView(View view) { mainImageView = view; }

    public View getMutiImageView() { return mutiImageView; }

    public void setMutiImageView(View view) { mutiImageView = view; }

    public View getLogoView() { return logoView; }

    public void setLogoView(View view) { logoView = view; }

    public View getAdFromView() { return adFromView; }

    public void setAdFromView(View view) { adFromView = view; }

    public View getDomainView() { return domainView; }

    public void setDomainView(View view) { domainView = view; }

    public View getWarningView() { return warningView; }

    public void setWarningView(View view) { warningView = view; }

    public View getCtaView() { return ctaView; }

    public void setCtaView(View view) { ctaView = view; }

    public View getAdContainer() { return adContainer; }

    public void setAdContainer(View view) { adContainer = view; }
}
