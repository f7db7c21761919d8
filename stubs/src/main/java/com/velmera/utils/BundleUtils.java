/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.utils;

import android.os.Bundle;

import com.velmera.media.VelmeraConfig;

import java.util.Map;

public class BundleUtils {
    public static boolean isMuted(Bundle bundle) {
        return bundle != null && bundle.getBoolean(VelmeraConfig.KEY.MUTED, false);
    }

    public static Bundle mapToBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        if (map == null) {
            return bundle;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Integer) {
                bundle.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Number) {
                bundle.putDouble(entry.getKey(), ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value != null) {
                bundle.putString(entry.getKey(), value.toString());
            }
        }
        return bundle;
    }
}
