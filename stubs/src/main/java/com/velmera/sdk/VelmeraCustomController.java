/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.sdk;

import android.content.pm.PackageInfo;

import java.util.List;

/** The publisher's answers on what device data the networks may read; each answer defaults to the permissive one and a publisher overrides what it restricts or supplies. */
public class VelmeraCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public VelmeraLocation getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public String[] getDevImeiList() {
        return null;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public String getMacAddress() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean isCanUseAppList() {
        return true;
    }

    public List<PackageInfo> getAppList() {
        return null;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseMacAddress() {
        return true;
    }

    public boolean isCanUseIP() {
        return true;
    }

    public String getIP() {
        return null;
    }

    public boolean isCanUseShakeAd() {
        return true;
    }

    public boolean isCanUseRecordAudio() {
        return true;
    }

    public boolean isSupportPersonalized() {
        return true;
    }
}
