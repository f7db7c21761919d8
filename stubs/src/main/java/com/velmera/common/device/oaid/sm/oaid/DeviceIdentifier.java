/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.common.device.oaid.sm.oaid;

import android.content.Context;

/** The device's advertising identifier (OAID) comes from the phone maker's identifier service; this machine has none, so there is no OAID. */
public class DeviceIdentifier {
    public static String getOAID(Context context) {
        return "";
    }
}
