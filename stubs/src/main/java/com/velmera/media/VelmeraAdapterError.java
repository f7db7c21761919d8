/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media;

public class VelmeraAdapterError implements VelmeraError {
    public static final VelmeraAdapterError NO_FILL = new VelmeraAdapterError(204, "No fill");
    public static final VelmeraAdapterError BAD_REQUEST = new VelmeraAdapterError(400, "Bad request");
    public static final VelmeraAdapterError AD_NOT_READY = new VelmeraAdapterError(-5205, "Ad not ready");
    public static final VelmeraAdapterError MISSING_ACTIVITY = new VelmeraAdapterError(-5601, "Missing activity");

    private final int code;
    private final String message;

    public VelmeraAdapterError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public VelmeraAdapterError(int code, int extra) {
        this(code, "extra: " + extra);
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "VelmeraAdapterError{code=" + code + ", message=" + message + "}";
    }
}
