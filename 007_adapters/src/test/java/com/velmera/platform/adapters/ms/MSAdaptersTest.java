/*
 * Runs the MS platform adapter through initialization, every ad format and bidding against the
 * AdServer fixture. setUp builds the platform and fills placement p1 with a 200-priced Ad, so most
 * tests share the p1 params field and expect that revenue. Besides rec's ordered events, tests
 * read the ad server's notices for device data, video reports and bidding prices. Several tests
 * also check the failures reported before anything loaded or after the activity finishes.
 */
package com.velmera.platform.adapters.ms;

import static com.velmera.media.adapter.VelmeraAdapter.InitializationStatus.INITIALIZED_FAILURE;
import static com.velmera.media.adapter.VelmeraAdapter.InitializationStatus.INITIALIZED_SUCCESS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meishu.sdk.core.AdSdk;
import com.velmera.media.AdMaterialType;
import com.velmera.media.VelmeRaLossInfo;
import com.velmera.media.adapter.VelmeraAdapter;
import com.velmera.media.adapter.VelmeraAdapterBase;
import com.velmera.media.adapter.VelmeraAppOpenAdapter;
import com.velmera.media.adapter.VelmeraBannerAdAdapter;
import com.velmera.media.adapter.VelmeraInterstitialAdapter;
import com.velmera.media.adapter.VelmeraNativeAdAdapter;
import com.velmera.media.adapter.VelmeraRewardedAdapter;
import com.velmera.media.adapter.params.VelmeraAppOpenPlatformParams;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.media.nativeAd.VelmeraCustomVideo;
import com.velmera.media.nativeAd.VelmeraNativeAppInfo;
import com.velmera.media.nativeAd.VelmeraNativeMaterial;
import com.velmera.media.nativeAd.VelmeraNativeVideoListener;
import com.velmera.platform.adapters.test.AdapterTestCase;
import com.velmera.sdk.VelmeraCustomController;
import com.velmera.sdk.VelmeraLocation;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

import standin.adserver.Ad;
import standin.adserver.AdServer;

public class MSAdaptersTest extends AdapterTestCase {
    /**
     * Params for placement p1, shared by the tests; setUp fills p1 anew for each test.
     */
    private final VelmeraPlatformParams p1 = new VelmeraPlatformParams("p1");
    private VelmeraAdapter ms;

    @Before
    public void setUp() throws Exception {
        ms = platform("MSPlatformAdapter");
        AdServer.put("p1", new Ad(200, "Title"));
    }

    @Test
    public void initPassesControllerAnswersAndVersions() {
        // The controller gives an OAID, an IMEI and a location, but forbids phone state.
        ms.initialize(initParams("app-7", "key", new VelmeraCustomController() {
            @Override public String getDevOaid() { return "oaid-7"; }
            @Override public boolean isCanUsePhoneState() { return false; }
            @Override public String getDevImei() { return "imei-7"; }
            @Override public VelmeraLocation getLocation() { return new VelmeraLocation(31.5, 121.5); }
        }), activity, rec);
        // Success is asserted without idle(), so it is reported during initialize.
        assertEquals(INITIALIZED_SUCCESS, rec.status);
        // The first notice holds the device data. The IMEI is absent because phone state is
        // forbidden, even though the controller returns one, and the location arrives as an
        // Android Location.
        Map<String, Object> device = AdServer.notices().get(0).values;
        assertEquals("oaid-7", device.get("oaid"));
        assertNull(device.get("imei"));
        assertEquals(121.5, ((Location) device.get("location")).getLongitude(), 0);
        // The SDK version comes from the network SDK and the adapter version from this module's
        // BuildConfig.
        assertEquals(AdSdk.getVersionName(), ms.getSdkVersion());
        assertEquals(BuildConfig.VERSION_NAME, ms.getAdapterVersion());

        // An empty app id fails; only the presence of a message is checked.
        ms.initialize(initParams("", "key", null), activity, rec);
        assertEquals(INITIALIZED_FAILURE, rec.status);
        assertNotNull(rec.message);
    }

    @Test
    public void appOpenLoadAndShow() {
        VelmeraAppOpenAdapter a = ms.createAppOpenAdapter();
        VelmeraAppOpenPlatformParams p = new VelmeraAppOpenPlatformParams("p1");
        a.loadAppOpenAd(p, activity, rec);
        idle();
        assertLoaded(200.0);
        a.showAppOpenAd(p, activity, rec);
        // Showing before a container is set fails with code 1000 and records displayFailed.
        assertEquals(1000, rec.error.getCode());
        // The container is never attached to the activity, yet the ad still reports displayed once
        // its creative is placed there.
        FrameLayout container = new FrameLayout(activity);
        p.setAppOpenViewGroup(container);
        a.showAppOpenAd(p, activity, rec);
        container.getChildAt(0).performClick();
        idle();
        assertEquals(List.of("loaded", "displayFailed", "displayed", "clicked", "hidden"), rec.events);
    }

    @Test
    public void bannerLoadsOnTopActivityWithoutOne() {
        // Built last, this activity is the one the adapter uses when the banner loads with a null
        // activity, as the creative's context shows.
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        ms.createBannerAdapter().loadBannerAd(p1, null, rec);
        idle();
        assertEquals(200.0, rec.loaded.getDouble("revenue"), 0);
        ViewGroup container = (ViewGroup) rec.banner.getBannerView();
        View creative = container.getChildAt(0);
        assertSame(top, creative.getContext());
        top.setContentView(container);
        idle();
        creative.performClick();
        assertEquals(List.of("loaded", "displayed", "clicked"), rec.events);
    }

    @Test
    public void bannerIsReadyOnlyFromLoadUntilDestroy() {
        VelmeraBannerAdAdapter a = ms.createBannerAdapter();
        // A load for an unfilled placement leaves the adapter not ready, before and after idle();
        // readiness comes only with a fill and ends with destroy.
        a.loadBannerAd(new VelmeraPlatformParams("none"), activity, rec);
        assertFalse(a.isReady());
        idle();
        assertFalse(a.isReady());
        a.loadBannerAd(p1, activity, rec);
        idle();
        assertTrue(a.isReady());
        a.destroy();
        assertFalse(a.isReady());
        assertEquals(List.of("loadFailed", "loaded"), rec.events);
    }

    @Test
    public void interstitialLoadAndShow() {
        VelmeraInterstitialAdapter a = ms.createVelmeraInterstitialAdapter();
        // A show before any load records displayFailed first.
        a.showInterstitialAd(p1, activity, rec);
        a.loadInterstitialAd(p1, activity, rec);
        idle();
        assertTrue(a.isReady());
        a.showInterstitialAd(p1, activity, rec);
        idle();
        clickAndCloseLatestDialog();
        assertFalse(a.isReady());
        // After the activity finishes, show fails again with code 1000.
        activity.finish();
        a.showInterstitialAd(p1, activity, rec);
        assertEquals(List.of("displayFailed", "loaded", "displayed", "clicked", "hidden", "displayFailed"), rec.events);
        assertEquals(1000, rec.error.getCode());
        // The loaded bundle still holds the revenue 200 after the later failure.
        assertEquals(200.0, rec.loaded.getDouble("revenue"), 0);
    }

    @Test
    public void rewardedLoadShowAndReward() {
        VelmeraRewardedAdapter a = ms.createRewardedAdapter();
        a.loadRewardedAd(p1, activity, rec);
        idle();
        a.showRewardedAd(p1, activity, rec);
        idle();
        clickAndCloseLatestDialog();
        activity.finish();
        a.showRewardedAd(p1, activity, rec);
        assertEquals(List.of("loaded", "displayed", "clicked", "rewarded", "hidden", "displayFailed"), rec.events);
        assertEquals(1000, rec.error.getCode());
        // The loaded bundle carries CNY as the currency.
        assertEquals("CNY", rec.loaded.getString("currency"));
    }

    @Test
    public void nativeLoadAndBind() {
        // Pattern.VIDEO gives a video material with a media view, and the first image becomes the
        // video cover.
        AdServer.put("v1", new Ad(88.5, "Video").description("Desc").images("cover.jpg", "b.jpg").callToAction("Install")
                .pattern(Ad.Pattern.VIDEO).installs(new Ad.AppInfo("App", "Dev", "2.0", "perm", "privacy", "intro")));
        VelmeraNativeAdAdapter a = ms.createNativeAdapter();
        a.loadNativeAd(new VelmeraPlatformParams("v1"), activity, rec);
        idle();
        VelmeraNativeMaterial m = rec.material;
        assertEquals(88.5, rec.loaded.getDouble("revenue"), 0);
        assertEquals(List.of("Video", "Desc", "Dev", "Install", List.of("cover.jpg", "b.jpg"), AdMaterialType.VIDEO, true),
                List.of(m.getTitle(), m.getDescriptionText(), m.getAdFrom(), m.getCallToAction(), m.getImageUrlList(),
                        m.getAdMaterialType(), m.isDownloadAd()));
        assertNotNull(m.getMediaView());
        VelmeraNativeAppInfo app = m.getAdNativeAppInfo();
        assertEquals(List.of("App", "Dev", "2.0", "perm", "privacy", "intro"), List.of(app.getAppName(),
                app.getPublisher(), app.getAppVersion(), app.getAppPermissonUrl(), app.getAppPrivacyUrl(), app.getFunctionUrl()));

        // bindAndClick adds the impression and clicked events.
        bindAndClick(null);
        // A dynamic proxy records the name of every video listener method called, so the control
        // calls below show up as onVideoStart and onVideoPause.
        m.setVideoListener((VelmeraNativeVideoListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{VelmeraNativeVideoListener.class}, (proxy, method, args) -> {
                    rec.events.add(method.getName());
                    return null;
                }));
        m.getVideoControl().startVideo();
        m.getVideoControl().pauseVideo();
        VelmeraCustomVideo video = m.getCustomVideo();
        assertEquals("cover.jpg", video.getCoverUrl());
        // Reporting start and completion reaches the ad server as notices and adds no listener
        // events; the notice list holds only these two entries.
        video.reportVideoStart();
        video.reportVideoComplete();
        assertEquals(List.of("loaded", "impression", "clicked", "onVideoStart", "onVideoPause"), rec.events);
        assertEquals("[videoStart v1 {}, videoComplete v1 {}]", AdServer.notices().toString());

        // Reusing the adapter for an unfilled placement fails with the no-fill code.
        a.loadNativeAd(new VelmeraPlatformParams("none"), activity, rec);
        idle();
        assertEquals(AdServer.NO_FILL_CODE, rec.error.getCode());
    }

    @Test
    public void biddingNotices() {
        VelmeraAdapterBase a = (VelmeraAdapterBase) ms.createVelmeraInterstitialAdapter();
        ((VelmeraInterstitialAdapter) a).loadInterstitialAd(p1, activity, rec);
        idle();
        // The win notice carries the price 200 as the string 200 and a highest loss price ten
        // below it, 190.0. The loss to 250 with no platform records reason 1, win price 250.0 and
        // adnId 2.
        a.onBidingCallback(true, null);
        a.onBidingCallback(false, new VelmeRaLossInfo(250, null));
        List<AdServer.Notice> n = AdServer.notices();
        // Win and loss are the first two notices, both for p1.
        assertEquals("[win p1, loss p1]", List.of(n.get(0).name + " " + n.get(0).placementId, n.get(1).name + " " + n.get(1).placementId).toString());
        assertEquals(Map.of("expectCostPrice", "200", "highestLossPrice", 190.0), n.get(0).values);
        assertEquals(Map.of("lossReason", 1, "winPrice", 250.0, "adnId", 2), n.get(1).values);
    }
}
