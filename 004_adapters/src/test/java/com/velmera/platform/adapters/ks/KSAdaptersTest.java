/*
 * Checks the adapter named "KSPlatformAdapter" against AdServer and the SDK's static
 * configuration. It covers initialization with the controller's privacy answers and location, each
 * ad format's load, show and callbacks, and how bid wins and losses are reported. AdServer notices
 * record what reached the SDK, such as init values, the banner sound setting and bidding reports,
 * so several tests compare them in full. Asynchronous callbacks land in rec after idle(), and a
 * second Recorder keeps one init's result apart from another's.
 */
package com.velmera.platform.adapters.ks;

import static com.velmera.media.adapter.VelmeraAdapter.InitializationStatus.INITIALIZED_FAILURE;
import static com.velmera.media.adapter.VelmeraAdapter.InitializationStatus.INITIALIZED_SUCCESS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velmera.adx.view.AxImageView;
import com.velmera.media.AdMaterialType;
import com.velmera.media.VelmeRaLossInfo;
import com.velmera.media.VelmeRaPlatform;
import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.VelmeraConfig;
import com.velmera.media.adapter.*;
import com.velmera.media.adapter.params.VelmeraAppOpenPlatformParams;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.media.nativeAd.VelmeraNativeAppInfo;
import com.velmera.media.nativeAd.VelmeraNativeMaterial;
import com.velmera.platform.adapters.test.AdapterTestCase;
import com.velmera.platform.adapters.test.Recorder;
import com.velmera.sdk.VelmeraCustomController;
import com.velmera.sdk.VelmeraLocation;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import standin.adserver.Ad;
import standin.adserver.AdServer;

public class KSAdaptersTest extends AdapterTestCase {
    private VelmeraAdapter ks;

    @Before
    public void setUp() throws Exception {
        ks = platform("KSPlatformAdapter");
    }

    @Test
    public void initStartsWithAppIdAndPassesLocation() {
        VelmeraCustomController controller = new VelmeraCustomController() {
            @Override
            public VelmeraLocation getLocation() {
                // With location use left allowed, these coordinates go into the init notice; the
                // next test shows them dropped when location use is denied.
                return new VelmeraLocation(39.9, 116.4);
            }
        };
        ks.initialize(initParams("ks-app", "key", controller), activity, rec);
        idle();
        assertEquals(List.of("init"), rec.events); // once, when started
        assertEquals(INITIALIZED_SUCCESS, rec.status);
        assertEquals(Map.of("appId", "ks-app", "latitude", 39.9, "longitude", 116.4), AdServer.notices().get(0).values);

        // A fresh Recorder keeps this failure's events and status apart from the first init's.
        Recorder noId = new Recorder();
        ks.initialize(initParams(null, "key", null), activity, noId);
        idle();
        // The failed init still records a single "init" event, along with the failure status and
        // message.
        assertEquals(List.of("init"), noId.events);
        assertEquals(INITIALIZED_FAILURE, noId.status);
        assertEquals("appId cannot be null", noId.message);
    }

    @Test
    public void initHandsTheControllersAnswersToTheSdk() throws Exception {
        ks.initialize(initParams("ks-app", "key", new VelmeraCustomController() {
            @Override public boolean isCanUseLocation() { return false; }
            @Override public VelmeraLocation getLocation() { return new VelmeraLocation(39.9, 116.4); }
            @Override public boolean isCanUsePhoneState() { return false; }
            @Override public boolean isCanUseOaid() { return false; }
            @Override public boolean isCanUseMacAddress() { return false; }
            @Override public boolean isCanUseWifiState() { return false; }
            @Override public boolean isCanUseWriteExternal() { return false; }
            @Override public boolean isCanUseAppList() { return false; }
            @Override public String getDevImei() { return "imei-4"; }
            @Override public String getAndroidId() { return "android-4"; }
            @Override public String getDevOaid() { return "oaid-4"; }
            @Override public String getMacAddress() { return "mac-4"; }
        }), activity, rec);
        // Location use is denied, so the coordinates from getLocation are left out and only the
        // app id is sent.
        assertEquals(Map.of("appId", "ks-app"), AdServer.notices().get(0).values); // no location
        // The SDK keeps the controller it was given in a static config field. It is read here by
        // reflection so its answers can be checked directly.
        Field config = KsAdSDK.class.getDeclaredField("config"), controller = SdkConfig.class.getDeclaredField("controller");
        config.setAccessible(true);
        controller.setAccessible(true);
        KsCustomController given = (KsCustomController) controller.get(config.get(null));
        // Each denied permission comes back false through its SDK counterpart: wifi state maps to
        // network state, write-external to storage permission, and the app-list flag to installed
        // packages.
        assertEquals(List.of(false, false, false, false, false, false, false), List.of(given.canReadLocation(), given.canUsePhoneState(),
                given.canUseOaid(), given.canUseMacAddress(), given.canUseNetworkState(), given.canUseStoragePermission(),
                given.canReadInstalledPackages()));
        // The identifiers are passed through unchanged even though the related permission flags
        // are false.
        assertEquals(List.of("imei-4", "android-4", "oaid-4", "mac-4"), List.of(given.getImei(), given.getAndroidId(),
                given.getOaid(), given.getMacAddress()));
    }

    @Test
    public void appOpenLoadsAndShowsInItsContainer() {
        AdServer.put("1001", new Ad(1200, "Splash"));
        VelmeraAppOpenAdapter open = ks.createAppOpenAdapter();
        VelmeraAppOpenPlatformParams params = new VelmeraAppOpenPlatformParams("1001");
        open.loadAppOpenAd(params, activity, rec);
        idle();
        // The load reports the full price of 1200.
        assertLoaded(1200);
        assertTrue(open.isReady());

        open.showAppOpenAd(params, activity, rec); // no container
        // Showing with no container fails synchronously with this error code, recorded as
        // "displayFailed".
        assertEquals(1003001, rec.error.getCode());

        FrameLayout container = new FrameLayout(activity);
        // The container is attached before the show, and the splash view becomes its first child,
        // which the click targets.
        activity.setContentView(container);
        params.setAppOpenViewGroup(container);
        open.showAppOpenAd(params, activity, rec);
        container.getChildAt(0).performClick();
        idle(); // the countdown ends
        assertEquals(List.of("loaded", "displayFailed", "displayed", "clicked", "hidden"), rec.events);
        assertFalse(open.isReady());
    }

    @Test
    public void bannerShowsAndTurnsSoundOffWhenMuted() {
        AdServer.put("1002", new Ad(800, "Banner"));
        // Both mute settings go through the same flow, each with a fresh adapter. Events are
        // cleared on each pass but AdServer notices accumulate, so the sound notice is read at
        // index 0 for the muted pass and 1 for the unmuted one.
        for (boolean muted : new boolean[]{true, false}) {
            rec.events.clear();
            VelmeraPlatformParams params = new VelmeraPlatformParams("1002");
            // The mute flag travels in the custom extra parameters under VelmeraConfig.KEY.MUTED.
            params.getCustomExtraParameters().putBoolean(VelmeraConfig.KEY.MUTED, muted);
            ks.createBannerAdapter().loadBannerAd(params, activity, rec);
            idle();
            assertLoaded(800);
            View view = rec.banner.getBannerView();
            // The banner view is a TextView showing the ad's title.
            assertEquals("Banner", ((TextView) view).getText().toString());
            activity.setContentView(view);
            view.performClick();
            assertEquals(List.of("loaded", "displayed", "clicked"), rec.events);
            // Sound is enabled exactly when the ad is not muted.
            assertEquals(Map.of("videoSoundEnable", !muted), AdServer.notices().get(muted ? 0 : 1).values);
        }
    }

    @Test
    public void interstitialLoadsAndShows() {
        VelmeraInterstitialAdapter inter = ks.createVelmeraInterstitialAdapter();
        VelmeraPlatformParams params = new VelmeraPlatformParams("1003");
        // The placement is seeded only after this show, so the show fails and leaves
        // "displayFailed" first in the events.
        inter.showInterstitialAd(params, activity, rec); // before a load
        AdServer.put("1003", new Ad(900, "Interstitial"));
        inter.loadInterstitialAd(params, activity, rec);
        idle();
        assertLoaded(900);
        inter.showInterstitialAd(params, activity, rec);
        idle();
        clickAndCloseLatestDialog();
        assertEquals(List.of("displayFailed", "loaded", "displayed", "clicked", "hidden"), rec.events);
    }

    @Test
    public void rewardedLoadsShowsAndRewards() {
        VelmeraRewardedAdapter rewarded = ks.createRewardedAdapter();
        VelmeraPlatformParams params = new VelmeraPlatformParams("1004");
        rewarded.showRewardedAd(params, activity, rec); // before a load
        // Before any load the adapter answers with the shared AD_NOT_READY constant.
        assertSame(VelmeraAdapterError.AD_NOT_READY, rec.error);
        AdServer.put("1004", new Ad(1000, "Rewarded"));
        rewarded.loadRewardedAd(params, activity, rec);
        idle();
        assertLoaded(1000);
        assertTrue(rewarded.isReady());
        rewarded.showRewardedAd(params, activity, rec);
        idle();
        clickAndCloseLatestDialog();
        assertEquals(List.of("displayFailed", "loaded", "displayed", "clicked", "rewarded", "hidden"), rec.events);
        // A shown rewarded ad is used up: isReady is false after the close.
        assertFalse(rewarded.isReady());
    }

    @Test
    public void nativeLoadsAndBinds() {
        AdServer.put("1005", new Ad(1100, "Native").description("Read me").icon("icon.png").images("a.png", "b.png")
                .pattern(Ad.Pattern.IMAGES).installs(new Ad.AppInfo("App", "Maker", "1.2", "perm", "privacy", "intro")));
        ks.createNativeAdapter().loadNativeAd(new VelmeraPlatformParams("1005"), activity, rec);
        idle();
        assertLoaded(1100);
        VelmeraNativeMaterial m = rec.material;
        assertEquals(List.of("Native", "Read me", "icon.png"), List.of(m.getTitle(), m.getDescriptionText(), m.getIconImgUrl()));
        assertEquals(List.of("a.png", "b.png"), m.getImageUrlList());
        assertEquals(AdMaterialType.MULTIPLE_IMAGE, m.getAdMaterialType());
        // The logo view is an AxImageView built from the icon url, so it needs a context; the next
        // test loads with a null activity to show the failure.
        assertEquals("icon.png", ((AxImageView) m.getLogoView()).getImageUrl());
        VelmeraNativeAppInfo app = m.getAdNativeAppInfo();
        // The privacy getter is checked against "privacy" and the permission getter against
        // "perm", in the order the app info was built.
        assertEquals(List.of("App", "Maker", "1.2", "privacy", "perm", "intro"), List.of(app.getAppName(), app.getPublisher(),
                app.getAppVersion(), app.getAppPrivacyUrl(), app.getAppPermissonUrl(), app.getFunctionUrl()));

        bindAndClick(null);
        assertEquals(List.of("loaded", "impression", "clicked"), rec.events);
    }

    @Test
    public void nativeMaterialKeepsItsOwnAdAndFailuresReachTheListener() {
        AdServer.put("1005", new Ad(1100, "First").installs(new Ad.AppInfo("App", "Maker", "1.2", "perm", "privacy", "intro")));
        AdServer.put("1007", new Ad(900, "Second").icon("icon.png").installs(new Ad.AppInfo("Other", "Else", "2", "p", "q", "r")));
        VelmeraNativeAdAdapter nat = ks.createNativeAdapter();
        nat.loadNativeAd(new VelmeraPlatformParams("1005"), activity, rec);
        idle();
        // Kept so the test can check that a later load on the same adapter leaves this material's
        // app info untouched.
        VelmeraNativeMaterial first = rec.material;
        nat.loadNativeAd(new VelmeraPlatformParams("1007"), activity, rec);
        idle();
        // The first material still reports "App", not the second ad's "Other".
        assertEquals("App", first.getAdNativeAppInfo().getAppName());

        nat.loadNativeAd(new VelmeraPlatformParams("1007"), null, rec); // the logo view needs a context
        idle();
        // The null-activity failure reaches the listener as "loadFailed" rather than being thrown
        // out of the call.
        assertEquals(List.of("loaded", "loaded", "loadFailed"), rec.events);
    }

    @Test
    public void biddingResultsReachTheAdServer() {
        // A single placement serves every format, and the app-open params are reused for all five
        // loads.
        AdServer.put("1006", new Ad(1000, "Bid"));
        VelmeraAppOpenPlatformParams params = new VelmeraAppOpenPlatformParams("1006");
        VelmeraAppOpenAdapter open = ks.createAppOpenAdapter();
        VelmeraRewardedAdapter rewarded = ks.createRewardedAdapter();
        VelmeraBannerAdAdapter banner = ks.createBannerAdapter();
        VelmeraNativeAdAdapter nat = ks.createNativeAdapter();
        VelmeraInterstitialAdapter inter = ks.createVelmeraInterstitialAdapter();
        open.loadAppOpenAd(params, activity, rec);
        rewarded.loadRewardedAd(params, activity, rec);
        banner.loadBannerAd(params, activity, rec);
        nat.loadNativeAd(params, activity, rec);
        inter.loadInterstitialAd(params, activity, rec);
        // One idle lets all five loads finish before any bidding result is given.
        idle();

        ((VelmeraAdapterBase) open).onBidingCallback(true, new VelmeRaLossInfo(1200, VelmeRaPlatform.GDT));
        ((VelmeraAdapterBase) rewarded).onBidingCallback(true, null);
        ((VelmeraAdapterBase) banner).onBidingCallback(false, null);
        ((VelmeraAdapterBase) nat).onBidingCallback(false, new VelmeRaLossInfo(1300, VelmeRaPlatform.GDT));
        ((VelmeraAdapterBase) inter).onBidingCallback(false, new VelmeRaLossInfo(1400, VelmeRaPlatform.MS));
        // Each bidding call adds one notice in call order, and the loads send none. A win reports
        // the ad's ecpm of 1000 with the rival's 1200 as secondPrice, or 950 (1000 × 0.95) without
        // loss info. A loss reports status 2 with the rival's price as winEcpm, or 1500 (1000 ×
        // 1.5) without one, and always adnType 2. The adnName for a missing rival is the same as
        // for GDT, while MS maps to "other".
        assertEquals("[setBidEcpm 1006 {ecpm=1000, secondPrice=1200}, setBidEcpm 1006 {ecpm=1000, secondPrice=950}, "
                + "reportAdExposureFailed 1006 {status=2, winEcpm=1500, adnType=2, adnName=guangdiantong}, "
                + "reportAdExposureFailed 1006 {status=2, winEcpm=1300, adnType=2, adnName=guangdiantong}, "
                + "reportAdExposureFailed 1006 {status=2, winEcpm=1400, adnType=2, adnName=other}]", AdServer.notices().toString());
    }
}
