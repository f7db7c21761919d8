/*
 * One listener for every ad format: each callback appends a shared short name to events, so tests
 * can assert the order, and keeps its payload in a public field. Every format uses the same names,
 * and a banner collapse counts as hidden. onNativeAdLoaded registers this object as the material's
 * event and dislike listener before recording the load, so later impressions and clicks reach the
 * same list. Fields are never reset, so each test needs a new Recorder.
 */
package com.velmera.platform.adapters.test;

import android.os.Bundle;

import com.velmera.media.VelmeraAdInfo;
import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.adapter.VelmeraAdapter;
import com.velmera.media.adapter.listener.VelmeraAppOpenAdapterListener;
import com.velmera.media.adapter.listener.VelmeraBannerListener;
import com.velmera.media.adapter.listener.VelmeraInterstitialAdapterListener;
import com.velmera.media.adapter.listener.VelmeraNativeAdAdapterListener;
import com.velmera.media.adapter.listener.VelmeraRewardedAdapterListener;
import com.velmera.media.bannerAd.VelmeraBannerMaterial;
import com.velmera.media.nativeAd.VelmeraNativeAdView;
import com.velmera.media.nativeAd.VelmeraNativeDislikeListener;
import com.velmera.media.nativeAd.VelmeraNativeEventListener;
import com.velmera.media.nativeAd.VelmeraNativeMaterial;

import java.util.ArrayList;
import java.util.List;

/** The host's side in tests: one listener for every format, recording each callback under one name. */
public class Recorder implements VelmeraAdapter.OnCompletionListener, VelmeraAppOpenAdapterListener,
        VelmeraInterstitialAdapterListener, VelmeraRewardedAdapterListener, VelmeraBannerListener,
        VelmeraNativeAdAdapterListener, VelmeraNativeEventListener, VelmeraNativeDislikeListener {
    public final List<String> events = new ArrayList<>();
    public VelmeraAdapter.InitializationStatus status;
    public String message;
    public Bundle loaded;
    public Bundle reward;
    public VelmeraAdapterError error;
    public VelmeraNativeMaterial material;
    public VelmeraBannerMaterial banner;

    private void loaded(Bundle extras) {
        loaded = extras;
        events.add("loaded");
    }

    private void failed(String event, VelmeraAdapterError error) {
        this.error = error;
        events.add(event);
    }

    @Override
    public void onCompletion(VelmeraAdapter.InitializationStatus status, String message) {
        this.status = status;
        this.message = message;
        events.add("init");
    }

    @Override
    public void onAppOpenAdLoaded(Bundle extras, Object ad) { loaded(extras); }

    @Override
    public void onAppOpenAdLoadFailed(Bundle extras, VelmeraAdapterError error) { failed("loadFailed", error); }

    @Override
    public void onAppOpenAdDisplayed(Bundle extras) { events.add("displayed"); }

    @Override
    public void onAppOpenAdDisplayFailed(Bundle extras, VelmeraAdapterError error) { failed("displayFailed", error); }

    @Override
    public void onAppOpenAdClicked(Bundle extras) { events.add("clicked"); }

    @Override
    public void onAppOpenAdHidden(Bundle extras) { events.add("hidden"); }

    @Override
    public void onInterstitialAdLoaded(Bundle extras, Object ad) { loaded(extras); }

    @Override
    public void onInterstitialAdLoadFailed(Bundle extras, VelmeraAdapterError error) { failed("loadFailed", error); }

    @Override
    public void onInterstitialAdDisplayed(Bundle extras) { events.add("displayed"); }

    @Override
    public void onInterstitialAdDisplayFailed(Bundle extras, VelmeraAdapterError error) { failed("displayFailed", error); }

    @Override
    public void onInterstitialAdClicked(Bundle extras) { events.add("clicked"); }

    @Override
    public void onInterstitialAdHidden(Bundle extras) { events.add("hidden"); }

    @Override
    public void onRewardedAdLoaded(Bundle extras, Object ad) { loaded(extras); }

    @Override
    public void onRewardedAdLoadFailed(Bundle extras, VelmeraAdapterError error) { failed("loadFailed", error); }

    @Override
    public void onRewardedAdDisplayed(Bundle extras) { events.add("displayed"); }

    @Override
    public void onRewardedAdDisplayFailed(Bundle extras, VelmeraAdapterError error) { failed("displayFailed", error); }

    @Override
    public void onRewardedAdClicked(Bundle extras) { events.add("clicked"); }

    @Override
    public void onUserRewarded(Bundle extras) {
        reward = extras;
        events.add("rewarded");
    }

    @Override
    public void onRewardedAdHidden(Bundle extras) { events.add("hidden"); }

    @Override
    public void onAdViewLoaded(VelmeraBannerMaterial material, Bundle extras) {
        banner = material;
        loaded(extras);
    }

    @Override
    public void onAdViewLoadFailed(Bundle extras, VelmeraAdapterError error) { failed("loadFailed", error); }

    @Override
    public void onAdViewShow(Bundle extras) { events.add("displayed"); }

    @Override
    public void onAdViewClicked(Bundle extras) { events.add("clicked"); }

    @Override
    public void onAdViewCollapsed(Bundle extras) { events.add("hidden"); }

    @Override
    public void onNativeAdLoaded(VelmeraNativeMaterial material, Bundle extras) {
        this.material = material;
        material.setEventListener(this);
        material.setDislikeListener(this);
        loaded(extras);
    }

    @Override
    public void onNativeAdLoadFailed(Bundle extras, VelmeraAdapterError error) { failed("loadFailed", error); }

    @Override
    public void onImpression(VelmeraNativeAdView view, VelmeraAdInfo adInfo) { events.add("impression"); }

    @Override
    public void onNativeAdClick(VelmeraNativeAdView view, VelmeraAdInfo adInfo) { events.add("clicked"); }

    @Override
    public void onAdClose(VelmeraNativeAdView view) { events.add("hidden"); }

    @Override
    public void onDislikeClick(VelmeraAdInfo adInfo) { events.add("dislike"); }
}
