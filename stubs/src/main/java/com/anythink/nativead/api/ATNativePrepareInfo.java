/* Stand-in for the TaKu (TopOn) ad SDK, which is not part of this project. */
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

/** The publisher's views of a native ad that the SDK registers: the close view and the click views. */
public class ATNativePrepareInfo {
    View closeView, titleView, descView, iconView, ctaView, mainImageView, adLogoView, adFromView, domainView, warningView;
    List<View> clickViews;

    public void setCloseView(View view) { closeView = view; }

    public void setTitleView(View view) { titleView = view; }

    public void setDescView(View view) { descView = view; }

    public void setIconView(View view) { iconView = view; }

    public void setCtaView(View view) { ctaView = view; }

    public void setMainImageView(View view) { mainImageView = view; }

    public void setAdLogoView(View view) { adLogoView = view; }

    public void setAdFromView(View view) { adFromView = view; }

    public void setDomainView(View view) { domainView = view; }

    public void setWarningView(View view) { warningView = view; }

    public void setClickViewList(List<View> views) { clickViews = views; }
}
