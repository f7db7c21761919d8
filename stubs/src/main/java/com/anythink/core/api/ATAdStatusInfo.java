/* Stand-in for the TaKu (TopOn) ad SDK, which is not part of this project. */
package com.anythink.core.api;

import standin.adserver.Ad;

/** The status of a placement: the info of the ad loaded last, or null before a fill. */
public class ATAdStatusInfo {
    private final ATAdInfo topAdInfo;

    public ATAdStatusInfo(String placementId, Ad ad) {
        topAdInfo = ad == null ? null : new ATAdInfo(placementId, ad);
    }

    public ATAdInfo getATTopAdInfo() {
        return topAdInfo;
    }
}
