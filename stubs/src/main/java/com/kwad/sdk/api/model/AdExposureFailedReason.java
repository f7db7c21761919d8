/* Stand-in for the Kuaishou (KS) ad SDK, which is not part of this project: it serves ads from standin.adserver. */
package com.kwad.sdk.api.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdExposureFailedReason {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setWinEcpm(int winEcpm) { values.put("winEcpm", winEcpm); }

    public void setAdnType(int adnType) { values.put("adnType", adnType); }

    public void setAdnName(String adnName) { values.put("adnName", adnName); }

    /** What was set, as the SDK sends it to the ad server. */
    public Map<String, Object> values() {
        return values;
    }
}
