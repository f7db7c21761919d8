/* Stand-in for the TaKu (TopOn) ad SDK, which is not part of this project. */
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

/** The SDK's root of a native ad: the publisher's container goes inside it; its exposure is the ad's. */
public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }
}
