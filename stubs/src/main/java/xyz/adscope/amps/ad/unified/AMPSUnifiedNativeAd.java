/* Stand-in for the AMPS ad SDK (xyz.adscope.amps), which is not part of this project. */
package xyz.adscope.amps.ad.unified;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.adserver.AdServer;
import xyz.adscope.amps.ad.unified.inter.AMPSUnifiedNativeItem;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

public class AMPSUnifiedNativeAd {
    private final Context context;
    private final AMPSRequestParameters parameters;
    private final AMPSUnifiedNativeLoadEventListener listener;
    private final List<AMPSUnifiedNativeItem> items = new ArrayList<>();
    private boolean destroyed;

    public AMPSUnifiedNativeAd(Context context, AMPSRequestParameters parameters, AMPSUnifiedNativeLoadEventListener listener) {
        this.context = context;
        this.parameters = parameters;
        this.listener = listener;
    }

    /** Loads the placement's ad as one item. */
    public void loadAd() {
        AdServer.request(parameters.getSpaceId(), filled -> {
            if (!destroyed) {
                AMPSUnifiedNativeItem item = new AMPSUnifiedNativeItem(context, filled);
                items.add(item);
                listener.onAmpsAdLoad(List.of(item));
            }
        }, (code, message) -> listener.onAmpsAdFailed(new AMPSError(code, message)));
    }

    public void destroy() {
        destroyed = true;
        items.forEach(AMPSUnifiedNativeItem::destroy);
    }
}
