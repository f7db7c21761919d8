/*
 * Exercises the GDT platform adapter against the AdServer fixture, checking the callbacks
 * collected in rec and the notices the adapter leaves on the ad server. The notice helper finds
 * what the adapter passed on for a placement. Tests use it to assert privacy flags, user data,
 * preload requests, reward data and bidding prices alongside the event order. Each test creates
 * format adapters from the platform built in setUp, loads, runs the looper with idle(), then shows
 * or binds and clicks.
 */
package com.velmera.platform.adapters.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velmera.media.AdMaterialType;
import com.velmera.media.VelmeRaLossInfo;
import com.velmera.media.VelmeRaPlatform;
import com.velmera.media.VelmeraConfig;
import com.velmera.media.adapter.VelmeraAdapter;
import com.velmera.media.adapter.VelmeraAdapterBase;
import com.velmera.media.adapter.VelmeraAppOpenAdapter;
import com.velmera.media.adapter.VelmeraInterstitialAdapter;
import com.velmera.media.adapter.VelmeraRewardedAdapter;
import com.velmera.media.adapter.params.VelmeraAppOpenPlatformParams;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.media.nativeAd.VelmeraNativeAdView;
import com.velmera.media.nativeAd.VelmeraNativeAppInfo;
import com.velmera.platform.adapters.test.AdapterTestCase;
import com.velmera.sdk.VelmeraCustomController;
import com.velmera.sdk.VelmeraLocation;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;

import standin.adserver.Ad;
import standin.adserver.AdServer;

public class GDTAdaptersTest extends AdapterTestCase {
    private VelmeraAdapter gdt;

    @Before
    public void setUp() throws Exception {
        gdt = platform("GDTPlatformAdapter");
    }

    /** The values of the last notice of that name the ad server recorded for the placement. */
    private static Map<String, Object> notice(String placementId, String name) {
        // Scans every notice and keeps the last match, so a later notice of the same name
        // overrides an earlier one. Objects.equals lets a null placementId match the
        // placement-less notices checked after init. Returns null when nothing matched, which
        // tests use to assert that a call never happened.
        AdServer.Notice last = null;
        for (AdServer.Notice n : AdServer.notices()) {
            if (n.name.equals(name) && java.util.Objects.equals(n.placementId, placementId)) last = n;
        }
        return last == null ? null : last.values;
    }

    private void assertEvents(String... events) {
        // Compares the whole ordered event list, so any extra, missing or reordered callback fails
        // the test.
        assertEquals(List.of(events), rec.events);
    }

    @Test
    public void initStartsWithPrivacySettingsAndFailsWithoutAppId() throws Exception {
        // The controller forbids use of the IP address and reports a location; every other answer
        // is the controller's default.
        VelmeraCustomController controller = new VelmeraCustomController() {
            @Override public boolean isCanUseIP() { return false; }
            @Override public VelmeraLocation getLocation() { return new VelmeraLocation(31.5, 121.25); }
        };
        gdt.initialize(initParams("app1", "key1", controller), activity, rec);
        idle();
        assertEquals(VelmeraAdapter.InitializationStatus.INITIALIZED_SUCCESS, rec.status);
        // Only mipaddr follows isCanUseIP; the other three flags stay true under the default
        // answers.
        assertEquals(Map.of("cell_id", true, "android_id", true, "mipaddr", false, "wipaddr", true),
                notice(null, "setAgreeReadPrivacyInfo"));
        Map<String, Object> extra = notice(null, "setExtraUserData");
        // The location reaches the network as strings, longitude 121.25 and latitude 31.5, with
        // shakable set to 1 and a location time added.
        assertEquals(List.of("1", "121.25", "31.5"), List.of(extra.get("shakable"), extra.get("lng"), extra.get("lat")));
        assertTrue(extra.containsKey("loc_time"));

        // A fresh platform with no app id fails with no idle() in between, so the failure is
        // reported during initialize itself.
        platform("GDTPlatformAdapter").initialize(initParams(null, "key1", null), activity, rec);
        assertEquals(VelmeraAdapter.InitializationStatus.INITIALIZED_FAILURE, rec.status);
        assertEquals("appId cannot be null", rec.message);
    }

    @Test
    public void appOpenLoadsShowsAndPreloadsWhenAsked() {
        AdServer.put("splash", new Ad(120, "Splash"));
        VelmeraAppOpenAdapter adapter = gdt.createAppOpenAdapter();
        VelmeraAppOpenPlatformParams params = new VelmeraAppOpenPlatformParams("splash");
        adapter.loadAppOpenAd(params, activity, rec);
        idle();
        assertLoaded(120.0);
        assertTrue(adapter.isReady());
        // Without preload set, loading never records a preLoad notice.
        assertNull(notice("splash", "preLoad"));

        adapter.showAppOpenAd(params, activity, rec);
        // Showing without a container fails with code 1000 and records displayFailed.
        assertEquals(1000, rec.error.getCode());
        FrameLayout box = new FrameLayout(activity);
        activity.setContentView(box);
        params.setAppOpenViewGroup(box);
        adapter.showAppOpenAd(params, activity, rec);
        box.getChildAt(0).performClick();
        idle();
        assertEvents("loaded", "displayFailed", "displayed", "clicked", "hidden");
        // After the ad closes, the adapter removes its view, leaving the container empty.
        assertEquals(0, box.getChildCount());
        adapter.loadAppOpenAd(new VelmeraAppOpenPlatformParams("none"), activity, rec); // a later load without fill
        idle();
        // The failed later load is the sixth event, right after hidden.
        assertEquals("loadFailed", rec.events.get(5));

        // With preload set, a fresh adapter's load records a preLoad notice with no values.
        params.setPreload(true);
        gdt.createAppOpenAdapter().loadAppOpenAd(params, activity, rec);
        idle();
        assertEquals(Map.of(), notice("splash", "preLoad"));
    }

    @Test
    public void bannerLoadsWithItsViewThenShowsAndClicks() {
        AdServer.put("banner", new Ad(80, "Banner"));
        gdt.createBannerAdapter().loadBannerAd(new VelmeraPlatformParams("banner"), activity, rec);
        idle();
        // The loaded bundle carries the Ad's price as a double revenue.
        assertEquals(80.0, rec.loaded.getDouble("revenue"), 0);
        View view = rec.banner.getBannerView();
        // The banner view and the object from getAd are the same view.
        assertSame(view, rec.banner.getAd());
        // displayed waits until the view is attached as content and the looper has run.
        activity.setContentView(view);
        idle();
        ((ViewGroup) view).getChildAt(0).performClick();
        assertEvents("loaded", "displayed", "clicked");
    }

    @Test
    public void interstitialLoadsOnRenderThenShows() {
        AdServer.put("inter", new Ad(300, "Inter"));
        VelmeraInterstitialAdapter adapter = gdt.createVelmeraInterstitialAdapter();
        VelmeraPlatformParams params = new VelmeraPlatformParams("inter");
        adapter.loadInterstitialAd(params, activity, rec);
        idle();
        assertEquals(300.0, rec.loaded.getDouble("revenue"), 0);
        assertTrue(adapter.isReady());
        adapter.showInterstitialAd(params, activity, rec);
        idle();
        // After show and idle() the adapter is no longer ready.
        assertFalse(adapter.isReady());
        clickAndCloseLatestDialog();
        assertEvents("loaded", "displayed", "clicked", "hidden");

        AdServer.put("broken", new Ad(300, "Broken").broken());
        // A broken Ad makes the fresh adapter's load fail with code -5211. Its loadFailed is the
        // fifth event, after the four from the first ad.
        gdt.createVelmeraInterstitialAdapter().loadInterstitialAd(new VelmeraPlatformParams("broken"), activity, rec);
        idle();
        assertEquals("loadFailed", rec.events.get(4));
        assertEquals(-5211, rec.error.getCode());
    }

    @Test
    public void rewardedSendsLocalExtrasForVerificationAndRewards() {
        AdServer.put("reward", new Ad(800, "Reward"));
        VelmeraRewardedAdapter adapter = gdt.createRewardedAdapter();
        VelmeraPlatformParams params = new VelmeraPlatformParams("reward");
        // A muted flag goes in the custom extras bundle and the user value in the local extras;
        // only the local extras are checked on the way out.
        Bundle server = new Bundle();
        server.putBoolean(VelmeraConfig.KEY.MUTED, true);
        params.setCustomExtraParameters(server);
        params.setLocalExtraParameters(Map.of("user", "u7"));
        adapter.loadRewardedAd(params, activity, rec);
        idle();
        assertEquals(800.0, rec.loaded.getDouble("revenue"), 0);
        adapter.showRewardedAd(params, activity, rec);
        idle();
        clickAndCloseLatestDialog();
        assertEvents("loaded", "displayed", "clicked", "rewarded", "hidden");
        // The local extras map is serialized to JSON and returned as customData, both in the
        // reward bundle and in the reward notice.
        assertEquals("{\"user\":\"u7\"}", rec.reward.getString("customData"));
        assertEquals(Map.of("customData", "{\"user\":\"u7\"}"), notice("reward", "reward"));
    }

    @Test
    public void nativeLoadsWithAppInfoAndBindsOrFailsForUnknownPlacement() {
        // installs makes this a download ad and supplies the app info; Pattern.IMAGES with two
        // images yields a multiple-image material whose main image is the first one.
        AdServer.put("native", new Ad(50, "Native").description("Desc").icon("icon.png").images("a.png", "b.png")
                .callToAction("Get").pattern(Ad.Pattern.IMAGES)
                .installs(new Ad.AppInfo("App", "Maker", "2.1", "perm.html", "privacy.html", "about.html")));
        gdt.createNativeAdapter().loadNativeAd(new VelmeraPlatformParams("native"), activity, rec);
        idle();
        assertEquals(50.0, rec.loaded.getDouble("revenue"), 0);
        assertEquals(List.of("Native", "Desc", "icon.png", "Get", "a.png"), List.of(rec.material.getTitle(),
                rec.material.getDescriptionText(), rec.material.getIconImgUrl(), rec.material.getCallToAction(),
                rec.material.getMainImageUrl()));
        assertEquals(List.of("a.png", "b.png"), rec.material.getImageUrlList());
        assertEquals(AdMaterialType.MULTIPLE_IMAGE, rec.material.getAdMaterialType());
        assertTrue(rec.material.isDownloadAd());
        VelmeraNativeAppInfo app = rec.material.getAdNativeAppInfo();
        assertEquals(List.of("App", "Maker", "2.1", "perm.html", "privacy.html", "about.html"), List.of(app.getAppName(),
                app.getPublisher(), app.getAppVersion(), app.getAppPermissonUrl(), app.getAppPrivacyUrl(), app.getFunctionUrl()));

        // The host places the network's container view in its ad view; exposure counts once that is on screen.
        VelmeraNativeAdView view = nativeAdView();
        view.addView(rec.material.getAdContainerView());
        // The title is the only click view, and there is no close view.
        rec.material.getAdNativeBinding().bind(rec.material, view, List.of(view.getTitleView()), null);
        activity.setContentView(view);
        idle();
        view.getTitleView().performClick();
        assertEvents("loaded", "impression", "clicked");

        // The failed load on an unfilled placement is the fourth event; it carries the no-fill
        // code and a message naming the placement.
        gdt.createNativeAdapter().loadNativeAd(new VelmeraPlatformParams("nope"), activity, rec);
        idle();
        assertEquals("loadFailed", rec.events.get(3));
        assertEquals(AdServer.NO_FILL_CODE, rec.error.getCode());
        assertEquals("no ad for placement nope", rec.error.getMessage());
    }

    @Test
    public void biddingWinAndLossReachTheAdServer() {
        AdServer.put("inter", new Ad(300, "Inter"));
        VelmeraInterstitialAdapter adapter = gdt.createVelmeraInterstitialAdapter();
        adapter.loadInterstitialAd(new VelmeraPlatformParams("inter"), activity, rec);
        idle();
        ((VelmeraAdapterBase) adapter).onBidingCallback(true, null);
        assertEquals(Map.of("expectCostPrice", 300, "highestLossPrice", 299), notice("inter", "sendWinNotification"));
        ((VelmeraAdapterBase) adapter).onBidingCallback(false, new VelmeRaLossInfo(512.8, VelmeRaPlatform.CSJ));
        assertEquals(Map.of("winPrice", 512.0, "lossReason", "2"), notice("inter", "sendLossNotification"));
    }
}
