/* Stand-in for the TaKu (TopOn) ad SDK, which is not part of this project. */
package com.anythink.nativead.api;

import standin.adserver.Ad;

/** The app an install ad promotes. */
public class ATAdAppInfo {
    private final Ad.AppInfo app;

    ATAdAppInfo(Ad.AppInfo app) {
        this.app = app;
    }

    public String getAppName() { return app.name; }

    public String getPublisher() { return app.publisher; }

    public String getAppVersion() { return app.version; }

    public String getAppPrivacyUrl() { return app.privacyUrl; }

    public String getAppPermissonUrl() { return app.permissionUrl; }

    public String getFunctionUrl() { return app.descriptionUrl; }
}
