/* Stand-in for the Kuaishou (KS) ad SDK, which is not part of this project: it serves ads from standin.adserver. */
package com.kwad.sdk.api;

import java.util.List;

/** The app's answers on what device data the SDK may read; every answer is permissive until overridden. */
public class KsCustomController {
    public boolean canReadLocation() { return true; }

    public boolean canUsePhoneState() { return true; }

    public boolean canUseOaid() { return true; }

    public boolean canUseMacAddress() { return true; }

    public boolean canUseNetworkState() { return true; }

    public boolean canUseStoragePermission() { return true; }

    public boolean canReadInstalledPackages() { return true; }

    public String getImei() { return null; }

    public String getAndroidId() { return null; }

    public String getOaid() { return null; }

    public String getMacAddress() { return null; }

    public KsLocation getKsLocation() { return null; }

    public String[] getImeis() { return null; }

    public List<String> getInstalledPackages() { return null; }
}
