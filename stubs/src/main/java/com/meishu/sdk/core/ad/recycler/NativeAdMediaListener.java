/* Stand-in for the Meishu (MS) ad SDK, which is not part of this project. */
package com.meishu.sdk.core.ad.recycler;

public interface NativeAdMediaListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoCompleted();

    void onVideoError();

    void onVideoResume();

    void onProgressUpdate(long progress, long total);
}
