/* Stand-in for the AMPS ad SDK (xyz.adscope.amps), which is not part of this project. */
package xyz.adscope.amps.ad.unified.inter;

public interface AMPSUnifiedDownloadListener {
    void onDownloadPaused(int progress);

    void onDownloadStarted();

    void onDownloadProgressUpdate(int progress);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}
