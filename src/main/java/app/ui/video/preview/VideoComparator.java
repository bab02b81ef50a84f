/*
 * Sorts VideoBucket items by name with compareValues, which orders a null name before any other;
 * other element types throw ClassCastException.
 */
package app.ui.video.preview;

import app.gallery.model.VideoBucket;

import java.util.Comparator;

public final class VideoComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T videoBucket, T videoBucket2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((VideoBucket) videoBucket).name, ((VideoBucket) videoBucket2).name);
    }
}
