/*
 * Shared base for the TaKu format adapters. It resolves a context and turns TaKu's ad status into
 * the revenue bundle that load callbacks pass to Velmera. Subclasses fill mSpaceId and isBidding
 * when they load.
 */
package com.velmera.platform.adapters.taku;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraAdapterBase;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATAdStatusInfo;

public class TaKuBaseAdapter extends VelmeraAdapterBase {
    public TaKuBaseAdapter(Logger mLogger) {
        super(mLogger);
    }

    public Context getContext(@Nullable Activity activity) {
        return activity != null ? activity.getApplicationContext() : getApplicationContext();
    }
    public String mSpaceId;
    public boolean isBidding;
    /**
     * Revenue is the top ad's eCPM in RMB cents, and currency is set to CNY in both branches. With
     * no status or no top ad, only revenue 0 and the currency are written, and the network fields
     * are left absent.
     */
    protected Bundle getLoadBundle(ATAdStatusInfo adInfo) {
        Bundle bundle = new Bundle();
        if (adInfo != null && adInfo.getATTopAdInfo() != null) {
            double ecpm = adInfo.getATTopAdInfo().getEcpm(ATAdConst.CURRENCY.RMB_CENT);
            bundle.putDouble("revenue", ecpm);
            bundle.putString("network_id", adInfo.getATTopAdInfo().getNetworkPlacementId()); // 获取广告 配置平台ID
            bundle.putString("network_name", adInfo.getATTopAdInfo().getNetworkName()); // 获取广告 网络名称
            // network_is_adx is 1 only when the network type is exactly Adx. TextUtils.equals also
            // returns false, without throwing, when the type is null.
            bundle.putInt("network_is_adx", TextUtils.equals(adInfo.getATTopAdInfo().getAdNetworkType(), "Adx") ? 1 : 0);
        } else {
            bundle.putDouble("revenue", 0);
        }
        bundle.putString("currency", "CNY");
        return bundle;
    }
}
