package app.gallery.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * The fields marked SerializedName keep these JSON keys even if the Java field is renamed.
 */
public final class GifDownloadData {

    @SerializedName("id")
    public final String id;

    @SerializedName("url")
    public String url;

    @SerializedName("buy")
    public final boolean buy;
    public boolean downloaded;
    public boolean isDownloading;

    // Set bits of mask select defaults: 1 id, 2 url, 4 buy, 8 downloaded, 16 isDownloading.
    public GifDownloadData(String id, String url, boolean buy, boolean downloaded, boolean isDownloading, int mask) {
        // Each set bit replaces the argument with a default: "" for id and url, false for each
        // flag.
        id = (mask & 1) != 0 ? "" : id;
        url = (mask & 2) != 0 ? "" : url;
        buy = (mask & 4) != 0 ? false : buy;
        downloaded = (mask & 8) != 0 ? false : downloaded;
        isDownloading = (mask & 16) != 0 ? false : isDownloading;
        this.id = id;
        this.url = url;
        this.buy = buy;
        this.downloaded = downloaded;
        this.isDownloading = isDownloading;
    }

    public GifDownloadData(String id, String url) {
        this(id, url, false, false, false, 28);
    }

    public GifDownloadData() {
        // Mask 31 sets all five bits, so the nulls passed here are never stored: id and url become
        // "" and every flag false.
        this(null, null, false, false, false, 31);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GifDownloadData) {
                GifDownloadData gifDownloadData = (GifDownloadData) obj;
                // Equality includes the mutable url and the state flags, so toggling isDownloading
                // changes both equals and hashCode.
                if (Intrinsics.areEqual(this.id, gifDownloadData.id) && Intrinsics.areEqual(this.url, gifDownloadData.url) && this.buy == gifDownloadData.buy && this.downloaded == gifDownloadData.downloaded && this.isDownloading == gifDownloadData.isDownloading) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.id;
        int i = 0;
        // A null string hashes as 0. Each boolean adds 1 or 0 before the next multiply by 31.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.url;
        if (str2 != null) {
            i = str2.hashCode();
        }
        int i2 = (hashCode + i) * 31;
        int i4 = this.buy ? 1 : 0;
        int i6 = (i2 + i4) * 31;
        int i7 = this.downloaded ? 1 : 0;
        int i9 = (i6 + i7) * 31;
        int i3 = this.isDownloading ? 1 : 0;
        return i9 + i3;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("GifDownloadData(id=");
        builder.append(this.id);
        builder.append(", url=");
        builder.append(this.url);
        builder.append(", buy=");
        builder.append(this.buy);
        builder.append(", downloaded=");
        builder.append(this.downloaded);
        builder.append(", isDownloading=");
        builder.append(this.isDownloading);
        builder.append(")");
        return builder.toString();
    }
}
