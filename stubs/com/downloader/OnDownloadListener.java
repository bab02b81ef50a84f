// Stand-in for PRDownloader's OnDownloadListener: told when a download has completed or failed (see PRDownloader).
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
