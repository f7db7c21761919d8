/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media.nativeAd;

import com.velmera.media.VelmeraAdapterError;

/** The host's listener for the download of an install ad's app. */
public interface VelmeraAppDownLoadListener {
    void onDownloadStarted();

    void onDownloadProgressUpdate(int progress);

    void onDownloadPaused(int progress);

    void onDownloadFinished();

    void onInstalled();

    void onDownloadFailed(VelmeraAdapterError error);
}
