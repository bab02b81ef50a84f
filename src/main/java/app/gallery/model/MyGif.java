/*
 * Describes one GIF by name, path, pixel width and height, and a share flag. The four-argument
 * constructor goes through the mask constructor with the share flag cleared. Equality and hashing
 * cover all five fields, and every field is mutable, so changing any of them changes hashCode; a
 * MyGif must not change while it is a map key or in a hashed set.
 */
package app.gallery.model;

import kotlin.jvm.internal.Intrinsics;

public final class MyGif {
    public int height;
    public boolean isShare;
    public String name;
    public String path;
    public int width;

    // Set bits of mask select defaults: 4 width, 8 height, 16 isShare.
    public MyGif(String name, String path, int width, int height, boolean isShare, int mask) {
        // Bits 4, 8 and 16 zero the width, zero the height and clear isShare; no other bit is
        // checked, so name and path always come from the arguments.
        width = (mask & 4) != 0 ? 0 : width;
        height = (mask & 8) != 0 ? 0 : height;
        isShare = (mask & 16) != 0 ? false : isShare;
        this.name = name;
        this.path = path;
        this.width = width;
        this.height = height;
        this.isShare = isShare;
    }

    public MyGif(String name, String path, int width, int height) {
        // Mask 16 clears isShare and keeps the given width and height.
        this(name, path, width, height, false, 16);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MyGif) {
                MyGif myGif = (MyGif) obj;
                if (Intrinsics.areEqual(this.name, myGif.name) && Intrinsics.areEqual(this.path, myGif.path) && this.width == myGif.width && this.height == myGif.height && this.isShare == myGif.isShare) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.name;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.path;
        if (str2 != null) {
            i = str2.hashCode();
        }
        int i2 = (((((hashCode + i) * 31) + this.width) * 31) + this.height) * 31;
        boolean z = this.isShare;
        int i3 = 1;
        if (!z) {
            i3 = 0;
        }
        // For null name and path, width 2, height 3 and not shared: ((0 * 31 + 2) * 31 + 3) * 31 +
        // 0 = 2015.
        return i2 + i3;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("MyGif(name=");
        builder.append(this.name);
        builder.append(", path=");
        builder.append(this.path);
        builder.append(", width=");
        builder.append(this.width);
        builder.append(", height=");
        builder.append(this.height);
        builder.append(", isShare=");
        builder.append(this.isShare);
        builder.append(")");
        return builder.toString();
    }
}
