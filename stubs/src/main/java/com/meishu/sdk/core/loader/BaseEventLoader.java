/* Stand-in for the Meishu (MS) ad SDK, which is not part of this project. */
package com.meishu.sdk.core.loader;

import android.content.Context;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.utils.AdError;

import standin.adserver.Ad;
import standin.adserver.AdServer;

/** What every loader shares: asks the ad server for the slot's placement and answers on the main looper, unless destroyed. */
public abstract class BaseEventLoader {
    protected final Context context;
    protected final MsAdSlot slot;
    private boolean destroyed;

    protected BaseEventLoader(Context context, MsAdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void loadAd() {
        if (context == null) {
            AdServer.post(() -> failed(new AdError(-1, "context is null")));
            return;
        }
        AdServer.request(slot.getPid(), ad -> { if (!destroyed) filled(ad); },
                (code, message) -> { if (!destroyed) failed(new AdError(code, message)); });
    }

    public void destroy() { destroyed = true; }

    protected abstract void filled(Ad ad);

    protected abstract void failed(AdError error);
}
