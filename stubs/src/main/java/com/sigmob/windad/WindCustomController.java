/* Stand-in for the Sigmob ad SDK, which is not part of this project. */
package com.sigmob.windad;

import android.content.pm.PackageInfo;
import android.location.Location;

import java.util.List;

/** The publisher's answers on what device data the SDK may read. */
public interface WindCustomController {
    boolean isCanUseLocation();

    Location getLocation();

    boolean isCanUsePhoneState();

    String getDevImei();

    boolean isCanUseOaid();

    String getDevOaid();

    boolean isCanUseAndroidId();

    String getAndroidId();

    boolean isCanUseAppList();

    List<PackageInfo> getInstallPackageInfoList();

    boolean isCanUseSimOperator();

    String getDevSimOperatorCode();

    String getDevSimOperatorName();
}
