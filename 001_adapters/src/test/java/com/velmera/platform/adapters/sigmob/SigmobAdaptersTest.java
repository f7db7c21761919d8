/*
 * Runs the adapter named "SigmobPlatformAdapter" through the shared test base against AdServer.
 * Each test seeds AdServer with an ad for a placement, drives one ad format through load and show,
 * and then checks two things: the event names the recorder rec collects, and the notices AdServer
 * keeps. Callbacks arrive asynchronously, so every call whose result is checked is followed by
 * idle() to let queued work run. Synchronous results, such as a failed init or a missing activity,
 * are asserted without it. Only tests that call start first see "init" at the head of rec.events.
 */
package com.velmera.platform.adapters.sigmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.velmera.media.AdMaterialType;
import com.velmera.media.VelmeRaLossInfo;
import com.velmera.media.VelmeRaPlatform;
import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.adapter.VelmeraAdapter;
import com.velmera.media.adapter.VelmeraAdapterBase;
import com.velmera.media.adapter.VelmeraAppOpenAdapter;
import com.velmera.media.adapter.VelmeraInterstitialAdapter;
import com.velmera.media.adapter.VelmeraNativeAdAdapter;
import com.velmera.media.adapter.VelmeraRewardedAdapter;
import com.velmera.media.adapter.params.VelmeraAppOpenPlatformParams;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.media.nativeAd.VelmeraNativeAppInfo;
import com.velmera.media.nativeAd.VelmeraNativeMaterial;
import com.velmera.platform.adapters.test.AdapterTestCase;
import com.velmera.sdk.VelmeraCustomController;
import com.sigmob.windad.WindAdBiddingLossReason;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;

import standin.adserver.Ad;
import standin.adserver.AdServer;

public class SigmobAdaptersTest extends AdapterTestCase {
    private VelmeraAdapter sigmob;

    @Before
    public void createPlatform() throws Exception {
        sigmob = platform("SigmobPlatformAdapter");
    }

    /**
     * Initializes with fixed ids and the given privacy controller (null passes none), then drains
     * the queue so the init result and its "init" event are recorded before the test goes on.
     */
    private void start(VelmeraCustomController privacy) {
        sigmob.initialize(initParams("app-1", "key-1", privacy), activity, rec);
        idle();
    }

    @Test
    public void initStartsWithThePublishersPrivacyAnswers() {
        start(new VelmeraCustomController() {
            @Override public boolean isCanUseAndroidId() { return false; }
            @Override public String getDevImei() { return "imei-7"; }
        });
        assertEquals(VelmeraAdapter.InitializationStatus.INITIALIZED_SUCCESS, rec.status);
        // The first notice is the one init sends. The android id is left out because
        // isCanUseAndroidId answers false, while the controller's imei answer is passed through as
        // given.
        Map<String, Object> sent = AdServer.notices().get(0).values;
        assertEquals("app-1", sent.get("app_id"));
        assertEquals("imei-7", sent.get("imei"));
        assertFalse(sent.containsKey("android_id"));
    }

    @Test
    public void initWithoutAppKeyFails() {
        // No idle here: the missing app key is rejected synchronously, and nothing reaches
        // AdServer.
        sigmob.initialize(initParams("app-1", null, null), activity, rec);
        assertEquals(VelmeraAdapter.InitializationStatus.INITIALIZED_FAILURE, rec.status);
        assertEquals("appId or appKey cannot be null", rec.message);
        assertTrue(AdServer.notices().isEmpty());
    }

    @Test
    public void appOpenLoadsAndShowsInItsContainer() {
        AdServer.put("splash", new Ad(15.6, "Splash"));
        VelmeraAppOpenAdapter ad = sigmob.createAppOpenAdapter();
        VelmeraAppOpenPlatformParams params = new VelmeraAppOpenPlatformParams("splash");
        ad.loadAppOpenAd(params, activity, rec);
        idle();
        // The ad is priced 15.6 but the load reports 15.0, so the fraction is dropped rather than
        // rounded, which would give 16.
        assertLoaded(15.0);
        assertTrue(ad.isReady());
        // With no container set, the show fails at once with code 1000 and adds "displayFailed".
        ad.showAppOpenAd(params, activity, rec);
        assertEquals(1000, rec.error.getCode());
        FrameLayout container = new FrameLayout(activity);
        params.setAppOpenViewGroup(container);
        // The ad view is added as the container's first child, which the click below targets. idle
        // then lets the ad report "hidden", after which isReady turns false.
        ad.showAppOpenAd(params, activity, rec);
        container.getChildAt(0).performClick();
        idle();
        assertFalse(ad.isReady());
        assertEquals(List.of("loaded", "displayFailed", "displayed", "clicked", "hidden"), rec.events);
        ad.showAppOpenAd(params, activity, rec); // the SDK fails to show it again
        assertEquals("displayFailed", rec.events.get(5));
    }

    @Test
    public void interstitialLoadsAndShows() {
        // Started first, so "init" leads the expected events.
        start(null);
        AdServer.put("inter", new Ad(200, "Inter"));
        VelmeraInterstitialAdapter ad = sigmob.createVelmeraInterstitialAdapter();
        ad.loadInterstitialAd(new VelmeraPlatformParams("inter"), activity, rec);
        idle();
        assertEquals(200.0, rec.loaded.getDouble("revenue"), 0);
        ad.showInterstitialAd(new VelmeraPlatformParams("inter"), activity, rec);
        idle();
        // Clicking and then closing the shown dialog produce "clicked" and "hidden" in that order.
        clickAndCloseLatestDialog();
        assertEquals(List.of("init", "loaded", "displayed", "clicked", "hidden"), rec.events);
        assertFalse(ad.isReady());
    }

    @Test
    public void rewardedLoadsShowsAndRewards() {
        start(null);
        AdServer.put("reward", new Ad(80, "Reward"));
        VelmeraRewardedAdapter ad = sigmob.createRewardedAdapter();
        ad.loadRewardedAd(new VelmeraPlatformParams("reward"), activity, rec);
        idle();
        assertEquals("CNY", rec.loaded.getString("currency"));
        ad.showRewardedAd(new VelmeraPlatformParams("reward"), activity, rec);
        idle();
        clickAndCloseLatestDialog();
        // "rewarded" lands between the click and the close, so the reward is reported before
        // "hidden".
        assertEquals(List.of("init", "loaded", "displayed", "clicked", "rewarded", "hidden"), rec.events);

        // Once the activity is finished, a new load is refused synchronously with
        // MISSING_ACTIVITY.
        activity.finish();
        ad.loadRewardedAd(new VelmeraPlatformParams("reward"), activity, rec);
        assertEquals(VelmeraAdapterError.MISSING_ACTIVITY, rec.error);
    }

    @Test
    public void nativeLoadsAndBinds() {
        // An IMAGES-pattern ad with install info should come back as a multi-image download ad
        // whose six app info fields match in the order they were built.
        AdServer.put("native", new Ad(30, "Native").description("Desc").icon("icon.png").callToAction("Install")
                .images("a.png", "b.png").pattern(Ad.Pattern.IMAGES)
                .installs(new Ad.AppInfo("App", "Maker", "2.1", "perm", "privacy", "about")));
        VelmeraNativeAdAdapter ad = sigmob.createNativeAdapter();
        ad.loadNativeAd(new VelmeraPlatformParams("native"), activity, rec);
        idle();
        VelmeraNativeMaterial m = rec.material;
        assertEquals(List.of("Native", "Desc", "icon.png", "Install"),
                List.of(m.getTitle(), m.getDescriptionText(), m.getIconImgUrl(), m.getCallToAction()));
        assertEquals(List.of("a.png", "b.png"), m.getImageUrlList());
        assertEquals(AdMaterialType.MULTIPLE_IMAGE, m.getAdMaterialType());
        assertTrue(m.isDownloadAd());
        VelmeraNativeAppInfo app = m.getAdNativeAppInfo();
        assertEquals(List.of("App", "Maker", "2.1", "perm", "privacy", "about"), List.of(app.getAppName(),
                app.getPublisher(), app.getAppVersion(), app.getAppPermissonUrl(), app.getAppPrivacyUrl(), app.getFunctionUrl()));
        // The base helper binds the material and clicks it, which yields "impression" and then
        // "clicked" after "loaded".
        bindAndClick(null);
        assertEquals(List.of("loaded", "impression", "clicked"), rec.events);
    }

    @Test
    public void nativeOfAPlacementTheServerLacksFails() {
        sigmob.createNativeAdapter().loadNativeAd(new VelmeraPlatformParams("none"), activity, rec);
        idle();
        // A placement AdServer has no ad for ends in a single "loadFailed". Its error carries the
        // server's no-fill code and message, and no material is delivered.
        assertEquals(List.of("loadFailed"), rec.events);
        assertEquals(AdServer.NO_FILL_CODE, rec.error.getCode());
        assertEquals("no ad for placement none", rec.error.getMessage());
        assertNull(rec.material);
    }

    @Test
    public void biddingNoticesCarryThePrices() {
        AdServer.put("inter", new Ad(15, "Inter"));
        VelmeraInterstitialAdapter ad = sigmob.createVelmeraInterstitialAdapter();
        ad.loadInterstitialAd(new VelmeraPlatformParams("inter"), activity, rec);
        idle();
        // Bidding results go through VelmeraAdapterBase, so the adapter is cast to it. Each call
        // below adds one notice in call order. The load sends none, since the list holds exactly
        // four.
        VelmeraAdapterBase bidder = (VelmeraAdapterBase) ad;
        bidder.onBidingCallback(true, null);
        bidder.onBidingCallback(true, new VelmeRaLossInfo(12.7, VelmeRaPlatform.CSJ));
        bidder.onBidingCallback(false, new VelmeRaLossInfo(18.9, VelmeRaPlatform.GDT));
        bidder.onBidingCallback(false, null);
        List<AdServer.Notice> sent = AdServer.notices();
        assertEquals(List.of("win", "win", "loss", "loss"), sent.stream().map(n -> n.name).toList());
        assertEquals("inter", sent.get(3).placementId);
        // A win with no loss info reuses the ad's own price 15 as the highest loss price. Prices
        // go out as whole Integers, which is why Map.equals matches 15 and not 15.0.
        assertEquals(Map.of("AUCTION_PRICE", 15, "HIGHEST_LOSS_PRICE", 15, "CURRENCY", "CNY"), sent.get(0).values);
        // The runner-up price 12.7 is sent as 12, with the fraction dropped.
        assertEquals(12, sent.get(1).values.get("HIGHEST_LOSS_PRICE"));
        int reason = WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode();
        // The winning rival's 18.9 becomes an auction price of 18. The loss reason is the SDK
        // enum's low-price code, and ADN_ID is the string this test expects for a GDT winner.
        assertEquals(Map.of("AUCTION_PRICE", 18, "CURRENCY", "CNY", "LOSS_REASON", reason, "ADN_ID", "10001"), sent.get(2).values);
        // With no loss info the auction price is 22, which equals the ad's 15 × 1.5 = 22.5 with
        // the fraction dropped.
        assertEquals(22, sent.get(3).values.get("AUCTION_PRICE"));
    }
}
