/*
 * Pairs a numeric media id with a path string; both fields are mutable.
 */
package app.gallery.model;

public final class MediaFile {
    public long id;
    public String path;

    public MediaFile(long id, String path) {
        this.id = id;
        this.path = path;
    }
}
