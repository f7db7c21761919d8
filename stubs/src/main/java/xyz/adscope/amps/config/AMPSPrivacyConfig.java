/* Stand-in for the AMPS ad SDK (xyz.adscope.amps), which is not part of this project. */
package xyz.adscope.amps.config;

import android.content.pm.PackageInfo;

import java.util.List;

import xyz.adscope.amps.config.model.AMPSLocation;

/** The publisher's answers on what device data the SDK may read. */
public abstract class AMPSPrivacyConfig {
    public abstract boolean isCanUsePhoneState();

    public abstract boolean isSupportPersonalized();

    public abstract boolean isCanUseLocation();

    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanUseOaid();

    public abstract boolean isCanUseAppList();

    public abstract boolean isCanUseAndroidId();

    public abstract boolean isCanUseMacAddress();

    public abstract boolean isCanUseWriteExternal();

    public abstract boolean isCanUseShakeAd();

    public abstract boolean isCanUseRecordAudio();

    public abstract boolean isCanUseIP();

    public abstract String getDevOaid();

    public abstract String getAndroidId();

    public abstract String getMacAddress();

    public abstract String getDevImei();

    public abstract String getIP();

    public abstract List<PackageInfo> getAppList();

    public abstract String[] getDevImeiList();

    /** No location unless the publisher supplies one. */
    public AMPSLocation getLocation() {
        return null;
    }
}
