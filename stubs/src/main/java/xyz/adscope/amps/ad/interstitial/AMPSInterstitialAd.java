/* Stand-in for the AMPS ad SDK (xyz.adscope.amps), which is not part of this project. */
package xyz.adscope.amps.ad.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import standin.adserver.Creatives;
import xyz.adscope.amps.ad.AMPSBaseAd;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

public class AMPSInterstitialAd extends AMPSBaseAd {
    private final Context context;
    private final AMPSInterstitialLoadEventListener listener;

    public AMPSInterstitialAd(Context context, AMPSRequestParameters parameters, AMPSInterstitialLoadEventListener listener) {
        super(parameters);
        this.context = context;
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

    /** Shows the loaded ad at the requested size, on the Activity or else the SDK's context. */
    public void show(Activity activity) {
        if (isReady()) {
            used = true;
            Dialog dialog = Creatives.showFullScreen(activity != null ? activity : context, ad,
                    listener::onAmpsAdShow, listener::onAmpsAdClicked, listener::onAmpsAdDismiss);
            if (parameters.getWidth() > 0 && parameters.getHeight() > 0) {
                dialog.getWindow().setLayout(parameters.getWidth(), parameters.getHeight());
            }
        }
    }
}
