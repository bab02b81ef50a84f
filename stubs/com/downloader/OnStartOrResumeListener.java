// Stand-in for PRDownloader's OnStartOrResumeListener: told when a download starts (see PRDownloader).
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
