/*
 * Drives the AMPS platform adapter through each ad format against the AdServer fixture, then
 * checks the callbacks collected in rec. Each test fills a placement with AdServer.put and creates
 * one format adapter from the platform. It loads, runs the main looper with idle(), then shows or
 * binds and clicks, and compares the ordered rec.events list. The platform is rebuilt before every
 * test, but rec keeps events from every call within one test, so the expected lists include
 * failures from earlier calls.
 */
package com.velmera.platform.adapters.amps;

import static com.velmera.media.adapter.VelmeraAdapter.InitializationStatus.INITIALIZED_FAILURE;
import static com.velmera.media.adapter.VelmeraAdapter.InitializationStatus.INITIALIZED_SUCCESS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velmera.media.AdMaterialType;
import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.adapter.VelmeraAdapter;
import com.velmera.media.adapter.VelmeraAppOpenAdapter;
import com.velmera.media.adapter.VelmeraBannerAdAdapter;
import com.velmera.media.adapter.VelmeraInterstitialAdapter;
import com.velmera.media.adapter.VelmeraNativeAdAdapter;
import com.velmera.media.adapter.VelmeraRewardedAdapter;
import com.velmera.media.adapter.params.VelmeraAppOpenPlatformParams;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.media.nativeAd.VelmeraNativeAdView;
import com.velmera.media.nativeAd.VelmeraNativeMaterial;
import com.velmera.platform.adapters.test.AdapterTestCase;
import com.velmera.sdk.VelmeraCustomController;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import standin.adserver.Ad;
import standin.adserver.AdServer;

public class AMPSAdaptersTest extends AdapterTestCase {
    /**
     * Platform adapter under test; every format adapter in a test is created from it.
     */
    private VelmeraAdapter amps;

    @Before
    public void setUp() throws Exception {
        amps = platform("AMPSPlatformAdapter");
    }

    @Test
    public void initReportsTheSdkAnswer() {
        // A full app id with a custom controller must succeed, and no message may be recorded.
        amps.initialize(initParams("amps-app", "key", new VelmeraCustomController()), activity, rec);
        idle();
        assertEquals(INITIALIZED_SUCCESS, rec.status);
        assertNull(rec.message);

        // Reinitializing the same platform without an app id or a controller must fail with this
        // exact message.
        amps.initialize(initParams(null, "key", null), activity, rec);
        idle();
        assertEquals(INITIALIZED_FAILURE, rec.status);
        assertEquals("app id is empty", rec.message);
    }

    @Test
    public void appOpenLoadsAndShowsInTheContainer() {
        // The Ad's first argument, 150, is the value later passed to assertLoaded.
        AdServer.put("splash", new Ad(150, "Splash"));
        VelmeraAppOpenAdapter ad = amps.createAppOpenAdapter();
        VelmeraAppOpenPlatformParams params = new VelmeraAppOpenPlatformParams("splash");
        ad.loadAppOpenAd(params, activity, rec);
        idle();
        assertLoaded(150);
        assertTrue(ad.isReady());

        // Showing before any container is set fails with BAD_REQUEST; this attempt is the second
        // entry of the event list checked below.
        ad.showAppOpenAd(params, activity, rec);
        assertSame(VelmeraAdapterError.BAD_REQUEST, rec.error);

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        params.setAppOpenViewGroup(container);
        ad.showAppOpenAd(params, activity, rec);
        // After show, the creative is the container's first child; clicking it and then idling
        // lets the ad close, which adds clicked and hidden.
        container.getChildAt(0).performClick();
        idle();
        assertEquals(List.of("loaded", "loadFailed", "displayed", "clicked", "hidden"), rec.events);
        // Once hidden, the ad no longer counts as ready.
        assertFalse(ad.isReady());
    }

    @Test
    public void bannerRendersIntoItsOwnFrame() {
        AdServer.put("banner", new Ad(80, "Banner"));
        VelmeraBannerAdAdapter ad = amps.createBannerAdapter();
        ad.loadBannerAd(new VelmeraPlatformParams("banner"), activity, rec);
        idle();
        assertLoaded(80);
        // The banner view is a frame whose first child is the creative TextView, which carries the
        // Ad's title.
        FrameLayout frame = (FrameLayout) rec.banner.getBannerView();
        TextView creative = (TextView) frame.getChildAt(0);
        assertEquals("Banner", creative.getText().toString());

        // displayed comes only after the frame is attached as content and the looper has run, so
        // the click follows idle().
        activity.setContentView(frame);
        idle();
        creative.performClick();
        assertEquals(List.of("loaded", "displayed", "clicked"), rec.events);
    }

    @Test
    public void interstitialShowsItselfAfterLoadWithALiveActivity() {
        AdServer.put("inter", new Ad(120, "Inter"));
        VelmeraInterstitialAdapter ad = amps.createVelmeraInterstitialAdapter();
        VelmeraPlatformParams params = new VelmeraPlatformParams("inter");
        // Loading with a null activity still fills the ad and makes it ready, but opens no dialog.
        ad.loadInterstitialAd(params, null, rec);
        idle();
        assertNull(latestDialog());
        assertTrue(ad.isReady());

        // A second load with a live activity shows the ad at once without any show call, which is
        // why loaded appears twice before displayed.
        ad.loadInterstitialAd(params, activity, rec);
        idle();
        DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
        WindowManager.LayoutParams size = latestDialog().getWindow().getAttributes();
        // The dialog window is three quarters of the screen in each direction, multiplied before
        // the integer division: a 1080-pixel width gives 810.
        assertEquals(screen.widthPixels * 3 / 4, size.width);
        assertEquals(screen.heightPixels * 3 / 4, size.height);
        clickAndCloseLatestDialog();
        assertLoaded(120);
        assertEquals(List.of("loaded", "loaded", "displayed", "clicked", "hidden"), rec.events);
    }

    @Test
    public void rewardedLoadsShowsAndRewards() {
        VelmeraRewardedAdapter ad = amps.createRewardedAdapter();
        VelmeraPlatformParams params = new VelmeraPlatformParams("reward");
        // Showing before any load fails with AD_NOT_READY and records displayFailed as the first
        // event.
        ad.showRewardedAd(params, activity, rec);
        assertSame(VelmeraAdapterError.AD_NOT_READY, rec.error);

        AdServer.put("reward", new Ad(300, "Reward"));
        ad.loadRewardedAd(params, activity, rec);
        idle();
        assertLoaded(300);
        ad.showRewardedAd(params, activity, rec);
        idle();
        clickAndCloseLatestDialog();
        assertEquals(List.of("displayFailed", "loaded", "displayed", "clicked", "rewarded", "hidden"), rec.events);
    }

    @Test
    public void nativeLoadsAndBinds() {
        // Pattern.IMAGES with three image URLs must yield a multiple-image material; the installs
        // info supplies the publisher that becomes the ad source and the logo text.
        AdServer.put("native", new Ad(200, "Native").description("Desc").icon("icon.png")
                .images("1.png", "2.png", "3.png").pattern(Ad.Pattern.IMAGES)
                .installs(new Ad.AppInfo("App", "Pub", "1.0", "perm", "privacy", "about")));
        VelmeraNativeAdAdapter ad = amps.createNativeAdapter();
        ad.loadNativeAd(new VelmeraPlatformParams("native"), activity, rec);
        idle();
        assertLoaded(200);
        VelmeraNativeMaterial m = rec.material;
        // The Ad sets no call to action, so the last value is text the adapter supplies itself;
        // the main image is the first of the images.
        assertEquals(List.of("Native", "Desc", "Pub", "icon.png", "1.png", "查看详情"), List.of(m.getTitle(),
                m.getDescriptionText(), m.getAdFrom(), m.getIconImgUrl(), m.getMainImageUrl(), m.getCallToAction()));
        assertEquals(List.of("1.png", "2.png", "3.png"), m.getImageUrlList());
        assertEquals(AdMaterialType.MULTIPLE_IMAGE, m.getAdMaterialType());
        assertEquals("Pub", ((TextView) m.getLogoView()).getText().toString());
        assertTrue(ad.isReady());

        // The binding gets the title as its only click view and no close view; the CTA view is set
        // on the ad view separately, yet its click is reported too.
        VelmeraNativeAdView view = nativeAdView();
        View cta = new View(activity);
        view.addView(cta);
        view.setCtaView(cta);
        m.getAdNativeBinding().bind(m, view, List.of(view.getTitleView()), null);
        // The adapter's container view must hold the native ad view and be the content view before
        // the impression is counted after idle().
        ViewGroup container = (ViewGroup) m.getAdContainerView();
        container.addView(view);
        activity.setContentView(container);
        idle();
        view.getTitleView().performClick();
        cta.performClick();
        assertEquals(List.of("loaded", "impression", "clicked", "clicked"), rec.events);

        // A fresh adapter on a placement with no Ad fails with the ad server's no-fill code and a
        // message naming the placement.
        amps.createNativeAdapter().loadNativeAd(new VelmeraPlatformParams("unknown"), activity, rec);
        idle();
        assertEquals(AdServer.NO_FILL_CODE, rec.error.getCode());
        assertEquals("no ad for placement unknown", rec.error.getMessage());
    }
}
