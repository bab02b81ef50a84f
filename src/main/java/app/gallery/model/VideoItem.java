/*
 * Gives a video media item its MediaStore video URIs and adds a duration, which VideoAdapter
 * formats as milliseconds.
 */
package app.gallery.model;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import app.files.media.MediaItem;
import app.files.query.QueryField;

public final class VideoItem extends MediaItem {
    @QueryField(fieldName = "duration")
    public long duration;

    public final Uri getItemUri() {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // The item's id becomes the last path segment of the external video collection Uri;
        // VideoAdapter and VideoBucket use this Uri when isAndroid10() is true.
        Uri withAppendedId = ContentUris.withAppendedId(uri, id);
        return withAppendedId;
    }

    @Override
    public Uri getExternalUri() {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        return uri;
    }

    @Override
    public Uri getInternalUri() {
        Uri uri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
        return uri;
    }
}
