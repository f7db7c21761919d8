/* Stand-in for the AMPS ad SDK (xyz.adscope.amps), which is not part of this project. */
package xyz.adscope.amps.ad.reward;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import standin.adserver.Creatives;
import xyz.adscope.amps.ad.AMPSBaseAd;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

public class AMPSRewardVideoAd extends AMPSBaseAd {
    private final Context context;
    private final AMPSRewardVideoLoadEventListener listener;

    public AMPSRewardVideoAd(Context context, AMPSRequestParameters parameters, AMPSRewardVideoLoadEventListener listener) {
        super(parameters);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void loaded() {
        listener.onAmpsAdLoad();
        listener.onAmpsAdCached();
    }

    @Override
    protected void failed(AMPSError error) {
        listener.onAmpsAdFailed(error);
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
}
