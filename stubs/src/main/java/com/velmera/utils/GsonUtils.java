/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.utils;

import android.os.Bundle;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    /** JSON of any object; a Bundle is written as the map of its entries. */
    public static String toJson(Object value) {
        if (value instanceof Bundle) {
            Bundle bundle = (Bundle) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (String key : bundle.keySet()) {
                map.put(key, bundle.get(key));
            }
            value = map;
        }
        return GSON.toJson(value);
    }
}
