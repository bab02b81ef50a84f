/*
 * Orders photo buckets by name in natural string order, with a null name sorting before any
 * non-null name.
 */
package app.photo.ui;

import app.gallery.model.PhotoBucket;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ItemComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(((PhotoBucket) t).name, ((PhotoBucket) t2).name);
    }
}
