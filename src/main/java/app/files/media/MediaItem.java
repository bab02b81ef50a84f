package app.files.media;

import android.content.ContentUris;
import android.net.Uri;

import app.files.query.QueryField;

import java.io.Serializable;

/**
 * A media row with a content Uri for shared and for system storage. The media query fills each field from the column
 * its QueryField names.
 */
public abstract class MediaItem implements Serializable {
    @QueryField(fieldName = "_id")
    public long id;

    @QueryField(fieldName = "_data")
    public String path;

    @QueryField(fieldName = "bucket_id")
    public String bucketId;

    /**
     * Because the class is Serializable, subclass instance fields must be serializable or
     * transient.
     */
    public abstract Uri getExternalUri();

    public abstract Uri getInternalUri();

    public final Uri getUriFromId() {
        return ContentUris.withAppendedId(getExternalUri(), id);
    }
}
