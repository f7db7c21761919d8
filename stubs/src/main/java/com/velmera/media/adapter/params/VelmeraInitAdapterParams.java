/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media.adapter.params;

import android.os.Bundle;

import com.velmera.sdk.VelmeraCustomController;

/** What the core hands a network's initialize: its server configuration ("app_id", "app_key"), the publisher's privacy controller and the debug flag. */
public class VelmeraInitAdapterParams {
    private final Bundle customExtraParameters;
    private final VelmeraCustomController customController;
    private final boolean debugMode;

    public VelmeraInitAdapterParams(Bundle customExtraParameters, VelmeraCustomController customController, boolean debugMode) {
        this.customExtraParameters = customExtraParameters;
        this.customController = customController;
        this.debugMode = debugMode;
    }

    public Bundle getCustomExtraParameters() {
        return customExtraParameters;
    }

    public VelmeraCustomController getCustomController() {
        return customController;
    }

    public boolean debugMode() {
        return debugMode;
    }
}
