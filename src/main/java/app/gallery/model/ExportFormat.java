/*
 * Names four export file formats: MP4, GIF, JPG and PNG.
 */
package app.gallery.model;

public enum ExportFormat {
    MP4,
    GIF,
    JPG,
    PNG
}
