// Stand-in for PRDownloader's DownloadRequest: one HTTP download to dirPath/fileName on its own thread (see PRDownloader).
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Downloads into dirPath/fileName.temp and renames it to fileName once whole, so a partial file is never seen. */
    public void start(OnDownloadListener listener) {
        // This stub's start returns nothing, unlike PRDownloader, whose start returns the download
        // id.
        Thread thread = new Thread(() -> {
            if (onStartOrResumeListener != null) {
                mainHandler.post(onStartOrResumeListener::onStartOrResume);
            }
            File file = new File(dirPath, fileName);
            File temp = new File(dirPath, fileName + ".temp");
            try {
                download(temp);
                if (!temp.renameTo(file)) {
                    throw new IOException("Cannot rename " + temp + " to " + file);
                }
                mainHandler.post(listener::onDownloadComplete);
            } catch (IOException e) {
                // The partial file is deleted, so a later start begins again at byte 0, where
                // PRDownloader keeps the .temp file and resumes from it.
                temp.delete();
                mainHandler.post(() -> listener.onError(new Error()));
            }
        }, "PRDownloader");
        thread.setDaemon(true);
        thread.start();
    }

    private void download(File temp) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(20_000);
        connection.setReadTimeout(20_000);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long total = connection.getContentLengthLong();
            temp.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                long written = 0;
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                    written += n;
                    if (onProgressListener != null) {
                        Progress progress = new Progress(written, total);
                        mainHandler.post(() -> onProgressListener.onProgress(progress));
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
