package app.photo.ui;

import app.gallery.model.PhotoBucket;

import e.j.a.e_2;

import java.util.Comparator;

/**
 * Orders PhotoBucket items by name; only valid for lists of PhotoBucket.
 */
public final class ItemComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return e_2.k(((PhotoBucket) t).name, ((PhotoBucket) t2).name);
    }
}
