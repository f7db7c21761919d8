/* Stand-in for the AMPS ad SDK (xyz.adscope.amps), which is not part of this project. */
package xyz.adscope.amps.ad.reward;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import standin.adserver.Ad;
import standin.adserver.AdServer;
import standin.adserver.Creatives;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

public class AMPSRewardVideoAd {
    private final Context context;
    private final AMPSRequestParameters parameters;
    private final AMPSRewardVideoLoadEventListener listener;
    private Ad ad;
    private boolean used;

    public AMPSRewardVideoAd(Context context, AMPSRequestParameters parameters, AMPSRewardVideoLoadEventListener listener) {
        this.context = context;
        this.parameters = parameters;
        this.listener = listener;
    }

    public void loadAd() {
        AdServer.request(parameters.getSpaceId(), filled -> {
            if (!used) {
                ad = filled;
                listener.onAmpsAdLoad();
                listener.onAmpsAdCached();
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

    /** Shows the loaded video on the Activity or else the SDK's context; closing it grants one verified reward. */
    public void show(Activity activity) {
        if (isReady()) {
            used = true;
            Creatives.showFullScreen(activity != null ? activity : context, ad, listener::onAmpsAdShow, listener::onAmpsAdVideoClick, () -> {
                listener.onAmpsAdRewardArrived(true, 1, new HashMap<>());
                listener.onAmpsAdDismiss();
            });
        }
    }

    public void destroy() {
        used = true;
    }
}
