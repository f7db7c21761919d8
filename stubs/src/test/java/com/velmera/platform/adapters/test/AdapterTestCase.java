/*
 * Base class for Robolectric tests of the platform adapters. Before each test it calls
 * AdServer.clear(), makes a new Recorder and sets up a fresh Activity, so no test sees another's
 * state. The helpers then act as the host: idle() runs up to ten seconds of main-looper posts, and
 * bindAndClick reads rec.material, so a native load must be recorded before it is called.
 */
package com.velmera.platform.adapters.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.velmera.media.adapter.VelmeraAdapter;
import com.velmera.media.adapter.params.VelmeraInitAdapterParams;
import com.velmera.media.nativeAd.VelmeraNativeAdView;
import com.velmera.sdk.VelmeraCustomController;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.adserver.AdServer;

/** What every module's tests share: an empty ad server, a live Activity, one recording listener, and the host's moves. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdapterTestCase {
    protected Recorder rec;
    protected Activity activity;

    @Before
    public void setUpHost() {
        AdServer.clear();
        rec = new Recorder();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs what the SDKs posted to the main looper, delayed posts included. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
    }

    /** The load reported the revenue given, in CNY. */
    protected void assertLoaded(double revenue) {
        assertEquals(revenue, rec.loaded.getDouble("revenue"), 0);
        assertEquals("CNY", rec.loaded.getString("currency"));
    }

    protected static VelmeraInitAdapterParams initParams(String appId, String appKey, VelmeraCustomController controller) {
        Bundle extras = new Bundle();
        extras.putString("app_id", appId);
        extras.putString("app_key", appKey);
        return new VelmeraInitAdapterParams(extras, controller, false);
    }

    /** Creates the platform adapter as the core does: by class name, with a Logger. */
    protected static VelmeraAdapter platform(String simpleName) throws Exception {
        return (VelmeraAdapter) Class.forName("com.velmera.platform.adapters." + simpleName)
                .getConstructor(com.velmera.media.Logger.class)
                .newInstance((com.velmera.media.Logger) System.out::println);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the creative of the full-screen ad shown last, then closes it. */
    protected static void clickAndCloseLatestDialog() {
        Dialog dialog = latestDialog();
        ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        idle();
    }

    /** A native ad view in the Activity, with a title and a media view, and its click views. */
    protected VelmeraNativeAdView nativeAdView() {
        VelmeraNativeAdView view = new VelmeraNativeAdView(activity);
        View title = new View(activity);
        view.addView(title);
        view.setTitleView(title);
        FrameLayout media = new FrameLayout(activity);
        view.addView(media);
        view.setMutiImageView(media);
        return view;
    }

    /** Binds the loaded native material to a view placed in the Activity, then clicks it. */
    protected VelmeraNativeAdView bindAndClick(View closeView) {
        VelmeraNativeAdView view = nativeAdView();
        rec.material.getAdNativeBinding().bind(rec.material, view, List.of(view.getTitleView()), closeView);
        activity.setContentView(view);
        idle();
        view.getTitleView().performClick();
        return view;
    }
}
