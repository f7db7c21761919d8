/* Stand-in for the CSJ ad SDK, which is not part of this project: shared by modules 002 (CSJ) and 003 (TaKu). */
package com.bytedance.sdk.openadsdk;

/** A location the publisher lets the SDK use. */
public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}
