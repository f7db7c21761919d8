/* Stand-in for the GDT ad SDK (com.qq.e.*), which is not part of this project. */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import java.util.List;

import standin.adserver.AdServer;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** The stand-in ad server holds one ad per placement, so a fill is a list of that one ad. */
    public void loadData(int count, LoadAdParams params) {
        AdServer.request(posId, ad -> listener.onADLoaded(List.of(new NativeUnifiedADData(posId, ad))),
                (code, message) -> listener.onNoAD(new AdError(code, message)));
    }
}
