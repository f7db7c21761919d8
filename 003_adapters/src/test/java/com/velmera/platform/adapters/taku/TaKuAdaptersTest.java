/*
 * Covers the adapter named "TaKuPlatformAdapter": an initialization that reports success
 * synchronously, then load and show for app-open, banner, interstitial, rewarded and native ads
 * seeded into AdServer. Each test compares rec's whole events list through assertEvents. Where an
 * earlier step's events are not part of the check, the list is cleared first. idle() drains the
 * queue after loads, shows and attaches, so asynchronous callbacks are recorded before the
 * asserts.
 */
package com.velmera.platform.adapters.taku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.adapter.VelmeraAdapter;
import com.velmera.media.adapter.VelmeraInterstitialAdapter;
import com.velmera.media.adapter.VelmeraNativeAdAdapter;
import com.velmera.media.adapter.VelmeraRewardedAdapter;
import com.velmera.media.adapter.params.VelmeraAppOpenPlatformParams;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.media.nativeAd.VelmeraNativeAdView;
import com.velmera.media.nativeAd.VelmeraNativeAppInfo;
import com.velmera.platform.adapters.test.AdapterTestCase;
import com.velmera.sdk.VelmeraCustomController;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import standin.adserver.Ad;
import standin.adserver.AdServer;

public class TaKuAdaptersTest extends AdapterTestCase {
    private VelmeraAdapter taku;

    @Before
    public void setUp() throws Exception {
        taku = platform("TaKuPlatformAdapter");
    }

    private static VelmeraPlatformParams params(String id) {
        return new VelmeraPlatformParams(id);
    }

    private void assertEvents(String... events) {
        // Compares the whole ordered list, so any extra or missing event fails the test.
        assertEquals(List.of(events), rec.events);
    }

    @Test
    public void initStartsTheSdkWithKeysAndOaid() {
        taku.initialize(initParams("app1", "key1", new VelmeraCustomController() {
            @Override
            public String getDevOaid() { return "oaid-1"; }
        }), activity, rec);
        // No idle is needed: success is reported synchronously.
        assertEquals(VelmeraAdapter.InitializationStatus.INITIALIZED_SUCCESS, rec.status);
        AdServer.Notice start = AdServer.notices().get(0);
        // The start notice's text carries the app id, the key and the controller's oaid, in this
        // order and format.
        assertEquals("start app1 {app_id=app1, app_key=key1, oaid=oaid-1}", start.toString());
    }

    @Test
    public void appOpenLoadsWithRevenueAndShows() {
        AdServer.put("splash1", new Ad(123.5, "Splash"));
        VelmeraAppOpenPlatformParams p = new VelmeraAppOpenPlatformParams("splash1");
        var adapter = taku.createAppOpenAdapter();
        adapter.showAppOpenAd(p, activity, rec);
        assertEvents("displayFailed");
        // assertSame: the adapter hands back the shared BAD_REQUEST constant itself.
        assertSame(VelmeraAdapterError.BAD_REQUEST, rec.error);

        // Cleared so the final check covers only the load-and-show flow.
        rec.events.clear();
        adapter.loadAppOpenAd(p, activity, rec);
        idle();
        Bundle b = rec.loaded;
        // Revenue keeps the full 123.5, and network_id is the placement id.
        assertEquals(123.5, b.getDouble("revenue"), 0);
        assertEquals("splash1", b.getString("network_id"));
        assertEquals("AdServer", b.getString("network_name"));
        // The default of -1 makes this fail if the key is absent, so the bundle must carry
        // network_is_adx explicitly as 0.
        assertEquals(0, b.getInt("network_is_adx", -1));
        assertEquals("CNY", b.getString("currency"));
        FrameLayout container = new FrameLayout(activity);
        p.setAppOpenViewGroup(container);
        adapter.showAppOpenAd(p, activity, rec);
        container.getChildAt(0).performClick();
        idle();
        assertEvents("loaded", "displayed", "clicked", "hidden");
    }

    @Test
    public void bannerLoadsItsViewShowsAndClicks() {
        AdServer.put("banner1", new Ad(80, "Banner"));
        taku.createBannerAdapter().loadBannerAd(params("banner1"), activity, rec);
        idle();
        ATBannerView view = (ATBannerView) rec.banner.getBannerView();
        // The ATBannerView is both the view shown and the ad object the banner holds.
        assertSame(view, rec.banner.getAd());
        activity.setContentView(view);
        // The click targets the banner's first child. "displayed" is already recorded from the
        // attach without an idle.
        view.getChildAt(0).performClick();
        assertEvents("loaded", "displayed", "clicked");
        // Banner revenue equals the ad's price of 80.
        assertEquals(80, rec.loaded.getDouble("revenue"), 0);
    }

    @Test
    public void interstitialLoadsAndShows() {
        AdServer.put("inter1", new Ad(50, "Inter"));
        VelmeraInterstitialAdapter adapter = taku.createVelmeraInterstitialAdapter();
        // "nothing" was never seeded, so this load fails with the no-fill code. The events are
        // then cleared so only the successful flow is compared.
        adapter.loadInterstitialAd(params("nothing"), activity, rec);
        idle();
        assertEquals(AdServer.NO_FILL_CODE, rec.error.getCode());
        rec.events.clear();
        adapter.loadInterstitialAd(params("inter1"), activity, rec);
        idle();
        adapter.showInterstitialAd(params("inter1"), activity, rec);
        idle();
        clickAndCloseLatestDialog();
        assertEvents("loaded", "displayed", "clicked", "hidden");
        assertFalse(adapter.isReady());
    }

    @Test
    public void rewardedLoadsShowsAndRewards() {
        AdServer.put("reward1", new Ad(300, "Reward"));
        VelmeraRewardedAdapter adapter = taku.createRewardedAdapter();
        adapter.showRewardedAd(params("reward1"), activity, rec);
        // Showing before a load fails with the shared AD_NOT_READY constant and leaves
        // "displayFailed" at the head of the events.
        assertSame(VelmeraAdapterError.AD_NOT_READY, rec.error);
        adapter.loadRewardedAd(params("reward1"), activity, rec);
        idle();
        adapter.showRewardedAd(params("reward1"), activity, rec);
        idle();
        clickAndCloseLatestDialog();
        assertEvents("displayFailed", "loaded", "displayed", "clicked", "rewarded", "hidden");
    }

    @Test
    public void nativeLoadsMaterialAndBindsEvents() {
        AdServer.put("native1", new Ad(66, "Native").description("Desc").icon("icon.png").images("a.png", "b.png")
                .callToAction("Get").installs(new Ad.AppInfo("App", "Pub", "1.2", "perm", "privacy", "desc")));
        taku.createNativeAdapter().loadNativeAd(params("native1"), activity, rec);
        idle();
        var m = rec.material;
        assertEquals(List.of("Native", "Desc", "icon.png", "Get", "a.png"),
                List.of(m.getTitle(), m.getDescriptionText(), m.getIconImgUrl(), m.getCallToAction(), m.getMainImageUrl()));
        assertEquals(List.of("a.png", "b.png"), m.getImageUrlList());
        VelmeraNativeAppInfo app = m.getAdNativeAppInfo();
        // The privacy getter is checked against "privacy" and the permission getter against
        // "perm", matching how the app info was built.
        assertEquals(List.of("App", "Pub", "1.2", "privacy", "perm", "desc"), List.of(app.getAppName(), app.getPublisher(),
                app.getAppVersion(), app.getAppPrivacyUrl(), app.getAppPermissonUrl(), app.getFunctionUrl()));
        // Natives also name the placement as network_id in the load bundle.
        assertEquals("native1", rec.loaded.getString("network_id"));

        // The host puts its view inside the SDK's container view and lays that out.
        VelmeraNativeAdView view = nativeAdView();
        // The ad view is made its own container. The binding then wires the title view for clicks
        // and the close view as the dislike control.
        view.setAdContainer(view);
        View close = new View(activity);
        view.addView(close);
        m.getAdNativeBinding().bind(m, view, List.of(view.getTitleView()), close);
        // Attaching the material's container view and idling produces "impression". Clicking the
        // title then gives "clicked", and clicking the close view gives "dislike".
        activity.setContentView(m.getAdContainerView());
        idle();
        view.getTitleView().performClick();
        close.performClick();
        assertEvents("loaded", "impression", "clicked", "dislike");
    }

    @Test
    public void nativeIsReadyOnlyOnceAnAdHasLoaded() {
        VelmeraNativeAdAdapter adapter = taku.createNativeAdapter();
        adapter.loadNativeAd(params("native1"), activity, rec);
        // Not ready while the first load is pending, and still not ready once it fails for lack of
        // an ad.
        assertFalse(adapter.isReady());
        idle();
        assertFalse(adapter.isReady());
        // Seeding the placement now lets the same adapter load successfully.
        AdServer.put("native1", new Ad(66, "Native"));
        adapter.loadNativeAd(params("native1"), activity, rec);
        idle();
        assertTrue(adapter.isReady());
        // Events were never cleared, so both the failed and the successful load appear.
        assertEvents("loadFailed", "loaded");
    }
}
