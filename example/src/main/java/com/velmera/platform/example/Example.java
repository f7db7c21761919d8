/*
 * Runs all seven platform adapters as a mediation host would, inside a Robolectric test that main
 * starts through JUnit, and prints every callback and ad-server notice as it happens. run fills
 * five placements, then builds each network's platform adapter by reflection and initializes it.
 * It then walks app open, banner, interstitial, rewarded and native through load, show or bind,
 * click, bidding result and destroy. begin, step and report share the printed and noticesPrinted
 * counters, so each output line appears once and in order before the next heading.
 */
package com.velmera.platform.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmera.media.Logger;
import com.velmera.media.VelmeRaLossInfo;
import com.velmera.media.adapter.VelmeraAdapter;
import com.velmera.media.adapter.VelmeraAdapterBase;
import com.velmera.media.adapter.VelmeraAppOpenAdapter;
import com.velmera.media.adapter.VelmeraBannerAdAdapter;
import com.velmera.media.adapter.VelmeraInterstitialAdapter;
import com.velmera.media.adapter.VelmeraNativeAdAdapter;
import com.velmera.media.adapter.VelmeraRewardedAdapter;
import com.velmera.media.adapter.params.VelmeraAppOpenPlatformParams;
import com.velmera.media.adapter.params.VelmeraInitAdapterParams;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.media.nativeAd.VelmeraNativeAdView;
import com.velmera.media.nativeAd.VelmeraNativeMaterial;
import com.velmera.platform.adapters.test.Recorder;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.adserver.Ad;
import standin.adserver.AdServer;

/**
 * The host's part: does what the mediation core does with the seven adapters, on Robolectric's Android, and prints
 * every callback. The ads come from the stand-in ad server, which this program fills first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Example {
    /**
     * Each name becomes the class com.velmera.platform.adapters.<name>PlatformAdapter, which must
     * have a constructor taking a Logger.
     */
    private static final String[] NETWORKS = {"Sigmob", "CSJ", "TaKu", "KS", "AMPS", "GDT", "MS"};
    /**
     * Placement ids filled in run and used by every network.
     */
    private static final String SPLASH = "1001", BANNER = "1002", INTERSTITIAL = "1003", REWARDED = "1004",
            NATIVE = "1005";

    private Activity activity;
    /**
     * begin replaces this for every part, so its events belong to one ad format only.
     */
    private Recorder rec = new Recorder();
    /**
     * Index of the next unprinted event in rec; reset together with rec.
     */
    private int printed;
    /**
     * Index of the next unprinted ad-server notice; never reset, so it counts across the whole
     * run.
     */
    private int noticesPrinted;

    public static void main(String[] args) {
        // Runs this class as a JUnit test so Robolectric's runner supplies Android, prints each
        // failure's trace and exits with 1 on any failure.
        Result result = JUnitCore.runClasses(Example.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Ad.AppInfo app = new Ad.AppInfo("Sky Garden", "Green Leaf Studio", "2.4.1",
                "https://example.com/permissions", "https://example.com/privacy", "https://example.com/about");
        AdServer.put(SPLASH, new Ad(15, "Morning Coffee Deals"));
        AdServer.put(BANNER, new Ad(8.5, "Bike Shop Banner"));
        AdServer.put(INTERSTITIAL, new Ad(21, "Weekend Flight Sale"));
        AdServer.put(REWARDED, new Ad(30, "Puzzle Quest: Extra Life").pattern(Ad.Pattern.VIDEO));
        AdServer.put(NATIVE, new Ad(12, "Sky Garden").description("Grow a garden in the clouds")
                .icon("https://example.com/icon.png").images("https://example.com/1.png", "https://example.com/2.png")
                .callToAction("Install").installs(app));
        // One activity is shared by every network and format.
        activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Only the first network also gets an initialization with an empty app_id, so the failure
        // path is shown once.
        boolean mistakeMade = false;
        for (String network : NETWORKS) {
            System.out.println("\n=== " + network + " ===");
            Logger logger = message -> System.out.println("  [log] " + message);
            // Every network loads through the same Logger constructor; an unknown name throws here
            // and fails the run.
            VelmeraAdapter platform = (VelmeraAdapter) Class.forName("com.velmera.platform.adapters." + network + "PlatformAdapter")
                    .getConstructor(Logger.class).newInstance(logger);
            begin("init");
            if (!mistakeMade) {
                mistakeMade = true;
                step("initialize with an empty app_id (a mistake the adapter checks for)");
                platform.initialize(initParams(""), activity, rec);
                idle();
            }
            step("initialize, SDK version " + platform.getSdkVersion() + ", adapter version " + platform.getAdapterVersion());
            platform.initialize(initParams("app-" + network), activity, rec);
            idle();

            appOpen(platform.createAppOpenAdapter());
            banner(platform.createBannerAdapter());
            interstitial(platform.createVelmeraInterstitialAdapter());
            rewarded(platform.createRewardedAdapter());
            nativeAd(platform.createNativeAdapter());
        }
        // Prints whatever the last network's native part left unprinted.
        report();
    }

    private static VelmeraInitAdapterParams initParams(String appId) {
        // app_key is derived from the app id: app-GDT gives key-app-GDT, and an empty id gives
        // key-.
        Bundle extras = new Bundle();
        extras.putString("app_id", appId);
        extras.putString("app_key", "key-" + appId);
        return new VelmeraInitAdapterParams(extras, null, false);
    }

    private void appOpen(VelmeraAppOpenAdapter adapter) {
        begin("app open");
        // The container is the content view, and it is set in the params before the load.
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        VelmeraAppOpenPlatformParams params = new VelmeraAppOpenPlatformParams(SPLASH);
        params.setAppOpenViewGroup(container);
        step("load");
        adapter.loadAppOpenAd(params, activity, rec);
        idle();
        step("show in a container, then click");
        adapter.showAppOpenAd(params, activity, rec);
        // Runs the main looper's pending work without moving the clock, so the click lands before
        // any timed close.
        shadowOf(Looper.getMainLooper()).idle();
        clickCreative(container);
        step("the splash counts down and closes");
        // idle() then moves the clock ten seconds, long enough for the timed close.
        idle();
        finish(adapter, adapter::isReady, adapter::destroy, true);
    }

    private void banner(VelmeraBannerAdAdapter adapter) {
        begin("banner");
        // A null adapter means the network offers no banner.
        if (adapter == null) {
            System.out.println("  not offered");
            return;
        }
        step("load");
        adapter.loadBannerAd(new VelmeraPlatformParams(BANNER), activity, rec);
        idle();
        // rec.banner stays null when the load failed, and the part goes straight to finish.
        if (rec.banner != null) {
            step("place the banner view in the Activity, then click");
            View view = rec.banner.getBannerView();
            // A view may have only one parent, so it is detached from wherever the adapter put it
            // before becoming the content view.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            activity.setContentView(view);
            idle();
            clickCreative(view);
        }
        finish(adapter, adapter::isReady, adapter::destroy, false);
    }

    private void interstitial(VelmeraInterstitialAdapter adapter) {
        begin("interstitial");
        VelmeraPlatformParams params = new VelmeraPlatformParams(INTERSTITIAL);
        step("load");
        adapter.loadInterstitialAd(params, activity, rec);
        idle();
        // Some adapters show the interstitial right after a load with a live activity, as the AMPS
        // test shows. Show is skipped when this part's fresh recorder already holds displayed.
        if (!rec.events.contains("displayed")) {
            step("show");
            adapter.showInterstitialAd(params, activity, rec);
            idle();
        }
        // Does nothing when no dialog is showing, for example after a failed load.
        clickAndCloseDialog();
        finish(adapter, adapter::isReady, adapter::destroy, true);
    }

    private void rewarded(VelmeraRewardedAdapter adapter) {
        begin("rewarded");
        VelmeraPlatformParams params = new VelmeraPlatformParams(REWARDED);
        // The same local extras go with both load and show.
        params.setLocalExtraParameters(Map.of("user_id", "player-7"));
        step("load");
        adapter.loadRewardedAd(params, activity, rec);
        idle();
        step("show");
        adapter.showRewardedAd(params, activity, rec);
        idle();
        clickAndCloseDialog();
        finish(adapter, adapter::isReady, adapter::destroy, false);
    }

    private void nativeAd(VelmeraNativeAdAdapter adapter) {
        begin("native");
        step("load");
        adapter.loadNativeAd(new VelmeraPlatformParams(NATIVE), activity, rec);
        idle();
        VelmeraNativeMaterial material = rec.material;
        // A failed load leaves material null and skips straight to finish.
        if (material != null) {
            System.out.println("  material: title=" + material.getTitle() + ", description=" + material.getDescriptionText()
                    + ", icon=" + material.getIconImgUrl() + ", cta=" + material.getCallToAction()
                    + ", images=" + material.getImageUrlList() + ", type=" + material.getAdMaterialType());
            if (material.getAdNativeAppInfo() != null) {
                System.out.println("  app: " + material.getAdNativeAppInfo().getAppName() + " by "
                        + material.getAdNativeAppInfo().getPublisher() + ", version " + material.getAdNativeAppInfo().getAppVersion());
            }
            step("bind a native ad view in the Activity, click it, then its close view");
            VelmeraNativeAdView view = new VelmeraNativeAdView(activity);
            TextView title = new TextView(activity);
            title.setText(material.getTitle());
            view.addView(title);
            view.setTitleView(title);
            TextView cta = new TextView(activity);
            cta.setText(material.getCallToAction());
            view.addView(cta);
            view.setCtaView(cta);
            // The ad view serves as its own ad container.
            view.setAdContainer(view);
            View close = new TextView(activity);
            // The title is the only click view, and close is the close view.
            material.getAdNativeBinding().bind(material, view, List.of(title), close);
            // The screen shows the ad view, inside the network's container where the network put it there,
            // and else beside it.
            LinearLayout screen = new LinearLayout(activity);
            // bind may have wrapped the ad view in the network's container, so the outermost
            // ancestor is what goes on screen.
            View top = view;
            while (top.getParent() instanceof View) {
                top = (View) top.getParent();
            }
            screen.addView(top);
            View container = material.getAdContainerView();
            // The network's container is added beside the ad view only when bind did not already
            // make it an ancestor.
            if (container != null && container.getParent() == null) {
                screen.addView(container);
            }
            activity.setContentView(screen);
            idle();
            // The close click follows the title click; the second idle lets any resulting work
            // run.
            title.performClick();
            close.performClick();
            idle();
        }
        finish(adapter, adapter::isReady, adapter::destroy, true);
    }

    /** Reports readiness, sends a bidding result (a win, or a loss to a higher bid), then destroys the ad. */
    private void finish(Object adapter, java.util.function.BooleanSupplier isReady, Runnable destroy, boolean win) {
        // Flushes this part's callbacks before the readiness line.
        report();
        step("isReady: " + isReady.getAsBoolean() + "; bidding result: " + (win ? "won" : "lost to 40.0"));
        ((VelmeraAdapterBase) adapter).onBidingCallback(win, win ? null : new VelmeRaLossInfo(40, null));
        idle();
        step("destroy");
        destroy.run();
        report();
    }

    /** Starts a new part of the run, with a new listener. */
    private void begin(String part) {
        // Prints the previous part's remaining events from the old recorder before it is replaced.
        report();
        System.out.println("-- " + part);
        rec = new Recorder();
        printed = 0;
    }

    private void step(String what) {
        report();
        System.out.println("  > " + what);
    }

    /** Prints the callbacks and the ad server's notices that came since the last report. */
    private void report() {
        // Each event takes its values from the recorder's current fields, so if two loaded events
        // were recorded both print the latest revenue.
        for (; printed < rec.events.size(); printed++) {
            String event = rec.events.get(printed);
            String values = "";
            switch (event) {
                case "init": values = " " + rec.status + (rec.message == null ? "" : ", " + rec.message); break;
                case "loaded": values = rec.loaded == null ? "" : " revenue=" + rec.loaded.get("revenue") + " currency=" + rec.loaded.get("currency"); break;
                case "loadFailed":
                case "displayFailed": values = " " + rec.error; break;
                case "rewarded": values = rec.reward == null ? "" : " " + rec.reward; break;
                default:
            }
            System.out.println("    " + event + values);
        }
        // Prints every notice any adapter sent since the last report, using the counter that spans
        // the whole run.
        List<AdServer.Notice> notices = AdServer.notices();
        for (; noticesPrinted < notices.size(); noticesPrinted++) {
            System.out.println("    ad server recorded: " + notices.get(noticesPrinted));
        }
    }

    private void clickAndCloseDialog() {
        // Only the most recent dialog is checked, and one already dismissed is ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            step("click the full-screen ad, then close it");
            // The decor view is searched for the first view with a click listener, the creative.
            clickCreative(dialog.getWindow().getDecorView());
            dialog.dismiss();
            idle();
        }
    }

    /** Clicks the first view under root that takes clicks: the ad's creative. */
    private static boolean clickCreative(View root) {
        // Depth-first search in preorder. A view with its own click listener is clicked and its
        // children are never searched. Returns false when nothing under root takes clicks.
        if (root.hasOnClickListeners()) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickCreative(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void idle() {
        // Advances the main looper's clock by ten seconds and runs everything that falls due,
        // including delayed posts, before returning.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }
}
