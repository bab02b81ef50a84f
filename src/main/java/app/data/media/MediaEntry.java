package app.data.media;

import android.net.Uri;

import java.io.Serializable;

/**
 * A media row with a content Uri and a thumbnail Uri.
 */
public abstract class MediaEntry implements Serializable {
    /**
     * Because the class is Serializable, subclass instance fields must be serializable or
     * transient.
     */
    public abstract Uri getContentUri();

    public abstract Uri getThumbnailUri();
}
