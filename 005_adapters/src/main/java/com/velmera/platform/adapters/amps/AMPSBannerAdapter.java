/*
 * Loads one AMPS banner per call and relays its lifecycle events to the host's
 * VelmeraBannerListener. loadBannerAd works out a pixel size, builds request parameters, replaces
 * any earlier banner held in the ampsBannerAd field and starts loading. When AMPS reports the
 * load, the adapter wraps the ad in a new FrameLayout, hands that container to the host and then
 * shows the ad inside it. isReady and destroy act on whichever banner the field holds at that
 * moment.
 */
package com.velmera.platform.adapters.amps;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.VelmeraConfig;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraBannerAdAdapter;
import com.velmera.media.adapter.listener.VelmeraBannerListener;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.media.bannerAd.VelmeraBannerMaterial;

import xyz.adscope.amps.ad.banner.AMPSBannerAd;
import xyz.adscope.amps.ad.banner.AMPSBannerLoadEventListener;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

public class AMPSBannerAdapter extends AMPSBaseAdapter implements VelmeraBannerAdAdapter {

    @Nullable
    private AMPSBannerAd ampsBannerAd;

    public AMPSBannerAdapter(Logger mLogger) {
        super(mLogger);
    }

    @Override
    public void loadBannerAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraBannerListener listener) {
        // Width and height default to 0 when absent, and if either one is 0 both are replaced. The
        // fallback takes the full screen width in pixels with a 6.4:1 ratio: a 1080 px wide screen
        // gives 1080 / 6.4 = 168.75, truncated by the int cast to 168 px high.
        int width = responseParams.getCustomExtraParameters().getInt(VelmeraConfig.KEY.AD_WIDTH, 0);
        int height = responseParams.getCustomExtraParameters().getInt(VelmeraConfig.KEY.AD_HEIGHT, 0);
        if (width == 0 || height == 0) {
            width = getContext(activity).getResources().getDisplayMetrics().widthPixels;
            height = (int) (width / 6.4f);
        }
        // The response's ad unit id becomes the AMPS space id, and the timeout value 8000 is
        // passed unchanged to the builder.
        AMPSRequestParameters parameter = new AMPSRequestParameters.Builder()
                .setSpaceId(responseParams.adUnitId())
                .setTimeOut(8000)
                .setWidth(width)
                .setHeight(height)
                .build();

        // A banner this adapter loaded before is released before the new one replaces it.
        if (ampsBannerAd != null) {
            ampsBannerAd.destroy();
        }
        ampsBannerAd = new AMPSBannerAd(
                getContext(activity),
                parameter,
                new AMPSBannerLoadEventListener() {

                    // The callback reads the field rather than the instance it was created for, so
                    // if a later load has replaced the field, it acts on the newer banner. The
                    // host receives the material and the eCPM bundle before show draws the ad into
                    // the frame. Any exception is printed to standard error and no failure is
                    // reported to the listener.
                    @Override
                    public void onAmpsAdLoaded() {
                        log(" onAmpsAdLoaded");
                        try {
                            if (ampsBannerAd != null) {
                                FrameLayout frameLayout = new FrameLayout(getContext(activity));
                                VelmeraBannerMaterial velmeraBannerMaterial = new VelmeraBannerMaterial.Builder(frameLayout, ampsBannerAd).build();
                                listener.onAdViewLoaded(velmeraBannerMaterial, getEcpmBundle(ampsBannerAd.getEcpm()));
                                ampsBannerAd.show(frameLayout);
                            }
                        } catch (Exception e) {
                            System.err.print(e.getMessage());
                        }
                    }

                    @Override
                    public void onAmpsAdFailed(AMPSError ampsError) {
                        log(" onAmpsAdFailed code:" + ampsError.getCode() + "; message:" + ampsError.getMessage());
                        // Load failures go to the host with a null first argument and the AMPS
                        // error converted by changeVelmeraError.
                        listener.onAdViewLoadFailed(null, changeVelmeraError(ampsError));
                    }

                    @Override
                    public void onAmpsAdShow() {
                        log(" onAmpsAdShow");
                        listener.onAdViewShow(null);
                    }

                    @Override
                    public void onAmpsAdClicked() {
                        log(" onAmpsAdClicked");
                        listener.onAdViewClicked(null);
                    }

                    // A dismissed banner is reported to the host as a collapse.
                    @Override
                    public void onAmpsAdDismiss() {
                        log(" onAmpsAdDismiss");
                        listener.onAdViewCollapsed(null);
                    }
                }
        );
        ampsBannerAd.loadAd();
    }

    /**
     * False before any load, and also while the SDK reports the current banner as not ready.
     */
    @Override
    public boolean isReady() {
        return ampsBannerAd != null && ampsBannerAd.isReady();
    }

    /**
     * Does nothing when no banner has been created.
     */
    @Override
    public void destroy() {
        if (ampsBannerAd != null) {
            ampsBannerAd.destroy();
        }
    }


}
