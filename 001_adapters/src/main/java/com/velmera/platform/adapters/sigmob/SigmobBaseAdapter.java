/*
 * Shared base for the Sigmob format adapters, holding the placement id and bidding flag that loads
 * set, plus context lookup and conversion of SDK errors.
 */
package com.velmera.platform.adapters.sigmob;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraAdapterBase;
import com.sigmob.windad.WindAdError;

public class SigmobBaseAdapter extends VelmeraAdapterBase {

    public String mSpaceId;
    public boolean isBidding;

    public SigmobBaseAdapter(Logger logger) {
        super(logger);
    }


    public Context getContext(@Nullable Activity activity) {

        if (null != activity) {
            return activity.getApplicationContext();
        }
        return getApplicationContext();

    }



    /**
     * Copies the SDK error code and message unchanged.
     */
    protected VelmeraAdapterError changeError(WindAdError windAdError) {
        return new VelmeraAdapterError(windAdError.getErrorCode(), windAdError.getMessage());
    }
}
