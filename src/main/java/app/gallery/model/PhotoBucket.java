/*
 * Groups photos under a bucket name, path and thumbnail Uri, starting from empty strings, a Uri
 * parsed from an empty string, and an empty list.
 */
package app.gallery.model;

import android.net.Uri;

import java.util.ArrayList;

public final class PhotoBucket {
    public String name;
    public String path;
    public ArrayList<PhotoItem> photos;
    public Uri thumbnail;

    public PhotoBucket() {
        this.name = "";
        this.path = "";
        Uri parse = Uri.parse("");
        this.thumbnail = parse;
        this.photos = new ArrayList<>();
    }

    public final void addPhoto(PhotoItem photoItem) {
        // contains compares with PhotoItem's equals, so addPhoto never adds a second photo equal
        // to one already in the list.
        if (!this.photos.contains(photoItem)) {
            this.photos.add(photoItem);
        }
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setThumbnail(Uri thumbnail) {
        this.thumbnail = thumbnail;
    }
}
