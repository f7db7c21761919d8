/* Stand-in for the GDT ad SDK (com.qq.e.*), which is not part of this project. */
package com.qq.e.ads.nativ;

import standin.adserver.Ad;

/** The app an install ad promotes. */
public class NativeUnifiedADAppMiitInfo {
    private final Ad.AppInfo app;

    NativeUnifiedADAppMiitInfo(Ad.AppInfo app) {
        this.app = app;
    }

    public String getAppName() {
        return app.name;
    }

    public String getVersionName() {
        return app.version;
    }

    public String getPermissionsUrl() {
        return app.permissionUrl;
    }

    public String getDescriptionUrl() {
        return app.descriptionUrl;
    }

    public String getPrivacyAgreement() {
        return app.privacyUrl;
    }

    public String getAuthorName() {
        return app.publisher;
    }
}
