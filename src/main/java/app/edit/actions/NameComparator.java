/*
 * Orders PhotoBucket objects by name with compareValues, which puts null names first. Any other
 * element type fails the cast.
 */
package app.edit.actions;

import app.gallery.model.PhotoBucket;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class NameComparator<T> implements Comparator<T> {
    @Override public final int compare(T lhs, T rhs) {
        return ComparisonsKt.compareValues(((PhotoBucket)lhs).name,
                ((PhotoBucket)rhs).name);
    }
}
