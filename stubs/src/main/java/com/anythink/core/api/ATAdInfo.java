/* Stand-in for the TaKu (TopOn) ad SDK, which is not part of this project. */
package com.anythink.core.api;

import standin.adserver.Ad;
import standin.adserver.AdServer;

/** A filled ad's info: its eCPM and the network (here the stand-in ad server) and placement that filled it. */
public class ATAdInfo {
    private final String placementId;
    private final Ad ad;

    ATAdInfo(String placementId, Ad ad) {
        this.placementId = placementId;
        this.ad = ad;
    }

    public double getEcpm(ATAdConst.CURRENCY currency) {
        return ad.ecpm;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public String getNetworkName() {
        return AdServer.class.getSimpleName();
    }

    /** "Network" for a network's fill; TaKu's own exchange would say "Adx". */
    public String getAdNetworkType() {
        return "Network";
    }
}
