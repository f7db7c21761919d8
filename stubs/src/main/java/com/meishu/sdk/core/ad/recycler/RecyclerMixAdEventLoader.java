/* Stand-in for the Meishu (MS) ad SDK, which is not part of this project. */
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.loader.BaseEventLoader;
import com.meishu.sdk.core.utils.AdError;

import java.util.List;

import standin.adserver.Ad;

public class RecyclerMixAdEventLoader extends BaseEventLoader {
    private final RecyclerAdLoadListener listener;

    public RecyclerMixAdEventLoader(Context context, MsAdSlot slot, RecyclerAdLoadListener listener) {
        super(context, slot);
        this.listener = listener;
    }

    @Override
    protected void filled(Ad ad) { listener.onLoadedSuccess(List.of(new RecyclerAdData(context, slot.getPid(), ad))); }

    @Override
    protected void failed(AdError error) { listener.onLoadFail(error); }
}
