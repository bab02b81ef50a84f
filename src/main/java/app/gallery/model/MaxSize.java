/*
 * Pairs a maximum width and height as a value compared field by field. Both fields are mutable and
 * feed hashCode, so a MaxSize must not change while it sits in a hashed collection.
 */
package app.gallery.model;

public final class MaxSize {
    public int maxHeight;
    public int maxWidth;

    public MaxSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MaxSize) {
                MaxSize maxSize = (MaxSize) obj;
                if (this.maxWidth == maxSize.maxWidth && this.maxHeight == maxSize.maxHeight) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // For a width of 100 and a height of 200 this gives 100 * 31 + 200 = 3300.
        return (this.maxWidth * 31) + this.maxHeight;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("MaxSize(maxWidth=");
        builder.append(this.maxWidth);
        builder.append(", maxHeight=");
        builder.append(this.maxHeight);
        builder.append(")");
        return builder.toString();
    }
}
