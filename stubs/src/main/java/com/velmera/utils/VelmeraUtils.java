/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.utils;

public class VelmeraUtils {
    public static boolean isValidString(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /** A number's int value, or a numeric string's; 0 for anything else. */
    public static int safeToInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return (int) Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
