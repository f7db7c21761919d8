/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media.adapter.listener;

import android.os.Bundle;

import com.velmera.media.VelmeraAdapterError;

public interface VelmeraRewardedAdapterListener {
    void onRewardedAdLoaded(Bundle extras, Object ad);

    void onRewardedAdLoadFailed(Bundle extras, VelmeraAdapterError error);

    void onRewardedAdDisplayed(Bundle extras);

    void onRewardedAdDisplayFailed(Bundle extras, VelmeraAdapterError error);

    void onRewardedAdClicked(Bundle extras);

    void onUserRewarded(Bundle extras);

    void onRewardedAdHidden(Bundle extras);
}
