/* Stand-in for the AMPS ad SDK (xyz.adscope.amps), which is not part of this project. */
package xyz.adscope.amps.ad.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import standin.adserver.Ad;
import standin.adserver.AdServer;
import standin.adserver.Creatives;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

public class AMPSInterstitialAd {
    private final Context context;
    private final AMPSRequestParameters parameters;
    private final AMPSInterstitialLoadEventListener listener;
    private Ad ad;
    private boolean used;
    private boolean showOnLoad;
    private Activity showOn;

    public AMPSInterstitialAd(Context context, AMPSRequestParameters parameters, AMPSInterstitialLoadEventListener listener) {
        this.context = context;
        this.parameters = parameters;
        this.listener = listener;
    }

    public void loadAd() {
        AdServer.request(parameters.getSpaceId(), filled -> {
            if (!used) {
                ad = filled;
                listener.onAmpsAdLoaded();
                if (showOnLoad) {
                    show(showOn);
                }
            }
        }, (code, message) -> listener.onAmpsAdFailed(new AMPSError(code, message)));
    }

    /** From the load until shown or destroyed. */
    public boolean isReady() {
        return ad != null && !used;
    }

    public int getEcpm() {
        return ad == null ? 0 : (int) Math.round(ad.ecpm);
    }

    /** Shows the ad at the requested size, on the Activity or else the SDK's context; asked before the load ends, it shows once loaded. */
    public void show(Activity activity) {
        if (ad == null) {
            showOnLoad = true;
            showOn = activity;
        } else if (isReady()) {
            used = true;
            Dialog dialog = Creatives.showFullScreen(activity != null ? activity : context, ad,
                    listener::onAmpsAdShow, listener::onAmpsAdClicked, listener::onAmpsAdDismiss);
            if (parameters.getWidth() > 0 && parameters.getHeight() > 0) {
                dialog.getWindow().setLayout(parameters.getWidth(), parameters.getHeight());
            }
        }
    }

    public void destroy() {
        used = true;
    }
}
