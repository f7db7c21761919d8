/* Stand-in for the Meishu (MS) ad SDK, which is not part of this project. */
package com.meishu.sdk.core.ad;

import android.content.Context;

import java.math.BigDecimal;
import java.util.Map;

import standin.adserver.Ad;
import standin.adserver.AdServer;

/** What every served ad shares: the loader's context, its placement, the server's ad, its bidding data and its bid notices. */
public abstract class BaseAd {
    protected final Context context;
    protected final String pid;
    protected final Ad ad;
    protected boolean valid = true;

    protected BaseAd(Context context, String pid, Ad ad) {
        this.context = context;
        this.pid = pid;
        this.ad = ad;
    }

    public Data getData() { return new Data(); }

    public void sendWinNotification(Map<String, Object> values) { AdServer.record(pid, "win", values); }

    public void sendLossNotification(Map<String, Object> values) { AdServer.record(pid, "loss", values); }

    /** The ad's price: eCPM as a decimal string, and as a number. */
    public class Data {
        public String getEcpm() { return BigDecimal.valueOf(ad.ecpm).stripTrailingZeros().toPlainString(); }

        public double getPrice() { return ad.ecpm; }
    }
}
