/* Stand-in for the CSJ ad SDK, which is not part of this project. */
package com.bytedance.sdk.openadsdk;

import standin.adserver.Ad;

/** A loaded ad's state as the mediation layer reports it: ready from fill until shown or destroyed. */
public class MediationManager {
    final Ad ad;
    private boolean ready = true;

    MediationManager(Ad ad) {
        this.ad = ad;
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
    }

    /** The interaction type: 4 for an ad that installs an app, 3 for one that opens a page. */
    int interactionType() {
        return ad.installsApp() ? 4 : 3;
    }
}
