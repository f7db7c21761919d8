/* Stand-in for the AMPS ad SDK (xyz.adscope.amps), which is not part of this project. */
package xyz.adscope.amps.ad.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.adserver.Creatives;
import xyz.adscope.amps.ad.AMPSBaseAd;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

public class AMPSBannerAd extends AMPSBaseAd {
    private final AMPSBannerLoadEventListener listener;

    public AMPSBannerAd(Context context, AMPSRequestParameters parameters, AMPSBannerLoadEventListener listener) {
        super(parameters);
        this.listener = listener;
    }

    @Override
    protected void loaded() {
        listener.onAmpsAdLoaded();
    }

    @Override
    protected void failed(AMPSError error) {
        listener.onAmpsAdFailed(error);
    }

    /** Renders the loaded banner into the container; on screen it counts as shown. */
    public void show(ViewGroup container) {
        if (isReady()) {
            used = true;
            View view = Creatives.view(container.getContext(), ad, listener::onAmpsAdClicked);
            container.addView(view);
            Creatives.onAttached(view, listener::onAmpsAdShow);
        }
    }
}
