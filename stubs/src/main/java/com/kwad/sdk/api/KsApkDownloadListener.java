/* Stand-in for the Kuaishou (KS) ad SDK, which is not part of this project: it serves ads from standin.adserver. */
package com.kwad.sdk.api;

public interface KsApkDownloadListener {
    void onPaused(int progress);

    void onIdle();

    void onDownloadStarted();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onInstalled();

    void onDownloadFailed();
}
