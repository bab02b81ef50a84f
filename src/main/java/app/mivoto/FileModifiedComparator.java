/*
 * Orders File objects by last-modified time, oldest first; elements that are not Files fail the
 * cast.
 */
package app.mivoto;

import java.io.File;
import java.util.Comparator;

// --- Helper classes for File Sorting ---
public final class FileModifiedComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return Long.compare(((File) a).lastModified(), ((File) b).lastModified());
    }
}
