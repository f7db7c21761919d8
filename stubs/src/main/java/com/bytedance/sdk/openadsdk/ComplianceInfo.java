/* Stand-in for the CSJ ad SDK, which is not part of this project. */
package com.bytedance.sdk.openadsdk;

import standin.adserver.Ad;

/** The app an install ad promotes, as the ad server holds it. */
public class ComplianceInfo {
    private final Ad.AppInfo app;

    ComplianceInfo(Ad.AppInfo app) {
        this.app = app;
    }

    public String getFunctionDescUrl() {
        return app.descriptionUrl;
    }

    public String getAppName() {
        return app.name;
    }

    public String getAppVersion() {
        return app.version;
    }

    public String getPermissionUrl() {
        return app.permissionUrl;
    }

    public String getPrivacyUrl() {
        return app.privacyUrl;
    }

    public String getDeveloperName() {
        return app.publisher;
    }
}
