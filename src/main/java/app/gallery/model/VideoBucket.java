/*
 * Groups videos under a bucket name, path and thumbnail Uri, which start as empty strings and a
 * Uri parsed from an empty string. addVideo keeps a video only when it is not already in the list
 * and its media opens and reports a video track. A file that has no video track or fails to open
 * is dropped without any error. Each call opens and then releases its own MediaMetadataRetriever.
 */
package app.gallery.model;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import app.edit.actions.ListPhotoPlayer;

import com.britetec.editorgif.MyApp;

import java.io.IOException;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class VideoBucket {
    public String name;
    public String path;
    public Uri thumbnail;
    public ArrayList<VideoItem> videos;

    public VideoBucket() {
        this.name = "";
        this.path = "";
        Uri parse = Uri.parse("");
        this.thumbnail = parse;
        this.videos = new ArrayList<>();
    }

    // Adds the item only if its metadata reports a video track (key 17).
    public final void addVideo(VideoItem video) {
        // Duplicates, compared with VideoItem's equals, are skipped before any file is opened.
        if (!this.videos.contains(video)) {
            boolean hasVideo = false;
            MediaMetadataRetriever retriever = null;
            try {
                retriever = new MediaMetadataRetriever();
                if (ListPhotoPlayer.PlayerListener.MediaUtils.isAndroid10()) {
                    // When isAndroid10() is true the item's content Uri is read through the
                    // application context; otherwise its file path is read.
                    retriever.setDataSource(MyApp.AppHolder.getInstance(), video.getItemUri());
                } else {
                    retriever.setDataSource(video.path);
                }
                String hasVideoValue = retriever.extractMetadata(17);
                // Only the exact value yes counts; a missing value comes back as null and leaves
                // hasVideo false.
                hasVideo = hasVideoValue != null && Intrinsics.areEqual(hasVideoValue, "yes");
            } catch (Exception ignored) {
                // unreadable source: treated as having no video track
            } finally {
                if (retriever != null) {
                    try {
                        retriever.release();
                    } catch (IOException ignored) {
                        // release declares IOException from API 29 on; nothing is left to free
                    }
                }
            }
            if (hasVideo) {
                this.videos.add(video);
            }
        }
    }
}
