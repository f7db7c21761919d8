/*
 * Drives the adapter named "CSJPlatformAdapter" through initialization and every ad format against
 * AdServer. Placement "p1" is seeded at price 12.5 before each test. Each test acts, calls idle()
 * so asynchronous callbacks run, and then checks the ordered events, errors, banner and load
 * bundle that rec collects. Checks made before idle() pin down what happens synchronously, such as
 * argument failures and the init shortcut once the SDK is ready.
 */
package com.velmera.platform.adapters.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.velmera.media.AdMaterialType;
import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.adapter.VelmeraAdapter;
import com.velmera.media.adapter.VelmeraAdapter.InitializationStatus;
import com.velmera.media.adapter.VelmeraAppOpenAdapter;
import com.velmera.media.adapter.VelmeraBannerAdAdapter;
import com.velmera.media.adapter.VelmeraInterstitialAdapter;
import com.velmera.media.adapter.VelmeraNativeAdAdapter;
import com.velmera.media.adapter.VelmeraRewardedAdapter;
import com.velmera.media.adapter.params.VelmeraAppOpenPlatformParams;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.media.nativeAd.VelmeraNativeAppInfo;
import com.velmera.media.nativeAd.VelmeraNativeMaterial;
import com.velmera.platform.adapters.test.AdapterTestCase;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import standin.adserver.Ad;
import standin.adserver.AdServer;

public class CSJAdaptersTest extends AdapterTestCase {
    private VelmeraAdapter csj;

    @Before
    public void setUp() throws Exception {
        // Every test can load "p1"; tests that need other creatives seed their own placements.
        csj = platform("CSJPlatformAdapter");
        AdServer.put("p1", new Ad(12.5, "Ad one"));
    }

    private void assertLoaded() {
        // The load bundle's revenue is expected to be 0.0 even though "p1" is priced 12.5.
        assertLoaded(0.0); // getEcpm() is 0 by design
    }

    @Test
    public void initNeedsAppIdThenSucceedsAndShortcutsOnceReady() throws Exception {
        // A null app id fails synchronously with this message.
        csj.initialize(initParams(null, "key", null), activity, rec);
        assertEquals(InitializationStatus.INITIALIZED_FAILURE, rec.status);
        assertEquals("appId cannot be null", rec.message);
        // Status is cleared between calls so each assertion sees only the latest init result.
        rec.status = null;
        csj.initialize(initParams("app1", "key", null), activity, rec);
        // Still null right after the call: a real start reports its result only once the queue is
        // drained.
        assertNull(rec.status);
        idle();
        assertEquals(InitializationStatus.INITIALIZED_SUCCESS, rec.status);
        rec.status = null;
        csj.initialize(initParams(null, null, null), activity, rec); // ready: succeeds at once
        assertEquals(InitializationStatus.INITIALIZED_SUCCESS, rec.status);
        // Every initialize call records one "init" event, whether it failed, completed
        // asynchronously or took the shortcut.
        assertEquals(List.of("init", "init", "init"), rec.events);
    }

    @Test
    public void appOpenLoadsAfterRenderThenShowsClicksAndCloses() throws Exception {
        VelmeraAppOpenAdapter ad = csj.createAppOpenAdapter();
        VelmeraAppOpenPlatformParams params = new VelmeraAppOpenPlatformParams("p1");
        // Showing before any load fails at once with BAD_REQUEST and is recorded as
        // "displayFailed".
        ad.showAppOpenAd(params, activity, rec); // nothing loaded
        assertEquals(VelmeraAdapterError.BAD_REQUEST, rec.error);
        ad.loadAppOpenAd(params, activity, rec);
        idle();
        // idle lets the load complete; "p1" renders, so it ends in "loaded" and the ad is ready,
        // unlike the broken placement in the next test.
        assertLoaded();
        assertTrue(ad.isReady());
        ad.showAppOpenAd(params, activity, rec); // no container
        assertEquals(List.of("displayFailed", "loaded", "displayFailed"), rec.events);
        FrameLayout container = new FrameLayout(activity);
        params.setAppOpenViewGroup(container);
        ad.showAppOpenAd(params, activity, rec);
        // isReady turns false as soon as the show starts, before any click or close.
        assertFalse(ad.isReady());
        // The ad view is the container's first child. Clicking it gives "clicked", and idle then
        // runs out the countdown, which brings "hidden".
        container.getChildAt(0).performClick();
        idle(); // countdown ends
        assertEquals(List.of("displayFailed", "loaded", "displayFailed", "displayed", "clicked", "hidden"), rec.events);
    }

    @Test
    public void appOpenThatFailsToRenderFailsToLoad() throws Exception {
        // A broken() ad fails to render, so the load ends in "loadFailed" with the render message
        // instead of "loaded".
        AdServer.put("broken", new Ad(3, "Broken").broken());
        csj.createAppOpenAdapter().loadAppOpenAd(new VelmeraAppOpenPlatformParams("broken"), activity, rec);
        idle();
        assertEquals(List.of("loadFailed"), rec.events);
        assertEquals("creative failed to render", rec.error.getMessage());
    }

    @Test
    public void bannerHoldsSdkViewAndReportsShowAndClick() throws Exception {
        VelmeraBannerAdAdapter ad = csj.createBannerAdapter();
        ad.loadBannerAd(new VelmeraPlatformParams("p1"), activity, rec);
        idle();
        assertLoaded();
        View view = rec.banner.getBannerView();
        // The banner view handed to the host is the very express-ad view of the TTNativeExpressAd
        // held as the banner's ad, not a wrapper around it.
        assertSame(((TTNativeExpressAd) rec.banner.getAd()).getExpressAdView(), view);
        // The view is attached and the queue drained before the click, so "displayed" comes before
        // "clicked".
        activity.setContentView(view);
        idle();
        view.performClick();
        assertEquals(List.of("loaded", "displayed", "clicked"), rec.events);

        // A fresh adapter for an unseeded placement reports AdServer's no-fill code and message.
        csj.createBannerAdapter().loadBannerAd(new VelmeraPlatformParams("none"), activity, rec);
        idle();
        assertEquals(AdServer.NO_FILL_CODE, rec.error.getCode());
        assertEquals("no ad for placement none", rec.error.getMessage());
    }

    @Test
    public void interstitialLoadsShowsClicksAndCloses() throws Exception {
        VelmeraInterstitialAdapter ad = csj.createVelmeraInterstitialAdapter();
        VelmeraPlatformParams params = new VelmeraPlatformParams("p1");
        ad.loadInterstitialAd(params, activity, rec);
        idle();
        assertLoaded();
        // A null activity is rejected synchronously with BAD_REQUEST, which accounts for the
        // "displayFailed" between "loaded" and "displayed".
        ad.showInterstitialAd(params, null, rec);
        assertEquals(VelmeraAdapterError.BAD_REQUEST, rec.error);
        ad.showInterstitialAd(params, activity, rec);
        idle();
        clickAndCloseLatestDialog();
        assertEquals(List.of("loaded", "displayFailed", "displayed", "clicked", "hidden"), rec.events);
    }

    @Test
    public void rewardedLoadsWhenCachedAndRewardsOnClose() throws Exception {
        VelmeraRewardedAdapter ad = csj.createRewardedAdapter();
        VelmeraPlatformParams params = new VelmeraPlatformParams("p1");
        ad.loadRewardedAd(params, activity, rec);
        idle();
        assertLoaded();
        assertTrue(ad.isReady());
        ad.showRewardedAd(params, activity, rec);
        idle();
        // Showing alone gives only "displayed"; "rewarded" appears with the close, right before
        // "hidden".
        assertEquals(List.of("loaded", "displayed"), rec.events); // no reward before it is granted
        clickAndCloseLatestDialog();
        assertEquals(List.of("loaded", "displayed", "clicked", "rewarded", "hidden"), rec.events);
    }

    @Test
    public void nativeCarriesFieldsAndAppInfoAndReportsImpressionAndClick() throws Exception {
        AdServer.put("n1", new Ad(8, "Native").description("Desc").icon("i.png").images("a.png", "b.png")
                .callToAction("Get").pattern(Ad.Pattern.IMAGES)
                .installs(new Ad.AppInfo("App", "Pub", "1.2", "perm", "priv", "func")));
        VelmeraNativeAdAdapter ad = csj.createNativeAdapter();
        ad.loadNativeAd(new VelmeraPlatformParams("n1"), activity, rec);
        idle();
        assertLoaded();
        VelmeraNativeMaterial m = rec.material;
        // The main image is the first entry of the image list, and getAdFrom reports the publisher
        // "Pub" from the app info.
        assertEquals(List.of("Native", "Desc", "i.png", "Get", "a.png", "Pub"),
                List.of(m.getTitle(), m.getDescriptionText(), m.getIconImgUrl(), m.getCallToAction(), m.getMainImageUrl(), m.getAdFrom()));
        assertEquals(List.of("a.png", "b.png"), m.getImageUrlList());
        assertEquals(AdMaterialType.MULTIPLE_IMAGE, m.getAdMaterialType());
        // The install info makes this a download ad, with all six app fields carried over in
        // order.
        assertTrue(m.isDownloadAd());
        VelmeraNativeAppInfo app = m.getAdNativeAppInfo();
        assertEquals(List.of("App", "Pub", "1.2", "perm", "priv", "func"), List.of(app.getAppName(), app.getPublisher(),
                app.getAppVersion(), app.getAppPermissonUrl(), app.getAppPrivacyUrl(), app.getFunctionUrl()));
        bindAndClick(null);
        assertEquals(List.of("loaded", "impression", "clicked"), rec.events);
    }
}
