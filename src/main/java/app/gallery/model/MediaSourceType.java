/*
 * Lists five media source kinds: Video, Image, GIFStudio, TempGIF and Download.
 */
package app.gallery.model;

public enum MediaSourceType {
    Video,
    Image,
    GIFStudio,
    TempGIF,
    Download
}
