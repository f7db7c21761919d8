/* Stand-in for the GDT ad SDK (com.qq.e.*), which is not part of this project. */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onNoAD(AdError error);

    void onADOpened();

    void onADLeftApplication();

    void onADClicked();

    void onADExposure();

    void onADClosed();

    void onADReceive();

    void onVideoCached();

    void onRenderSuccess();

    void onRenderFail();
}
