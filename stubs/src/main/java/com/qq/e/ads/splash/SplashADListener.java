/* Stand-in for the GDT ad SDK (com.qq.e.*), which is not part of this project. */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError error);

    void onADLoaded(long loadedAt);

    void onADTick(long millisLeft);

    void onADExposure();

    void onADPresent();

    void onADClicked();
}
