/* Stand-in for the TaKu (TopOn) ad SDK, which is not part of this project. */
package com.anythink.core.api;

/** Device identifiers the publisher hands the SDK. */
public class ATUserDeviceInfo {
    String oaid;

    public void setDevOaid(String oaid) {
        this.oaid = oaid;
    }
}
