/*
 * Sorts a photo item into a folder-based bucket in the fragment's bucketList, with pathStack
 * recording which folder paths already have a bucket. The work is done only while the view model's
 * photoBuckets value is an empty list; otherwise the item is ignored.
 */
package app.photo.ui;

import app.gallery.model.PhotoBucket;
import app.gallery.model.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PhotoSelectHandler extends Lambda<Unit> implements Function1<PhotoItem, Unit> {
    public final FragmentHost $this_addItemsFromUri;

    public PhotoSelectHandler(FragmentHost fragmentHost) {
        super(1);
        this.$this_addItemsFromUri = fragmentHost;
    }

    @Override
    public Unit invoke(PhotoItem photoItem) {
        int i;
        Intrinsics.checkNotNullParameter(photoItem, "it");
        List list = $this_addItemsFromUri.fragment.getViewModel().photoBuckets.getValue();
        // photoBuckets must already hold a value; a null value fails this check and throws.
        Intrinsics.checkNotNull(list);
        boolean exists = true;
        if (list.isEmpty()) {
            // The bucket key is the item's folder.
            String path = new File(photoItem.path).getParent();
            int search = $this_addItemsFromUri.fragment.pathStack.search(path);
            // A folder not yet on pathStack gets a new bucket named after it, with this item as
            // thumbnail, but only if the folder exists.
            if (search == -1) {
                if (new File(path).exists()) {
                    $this_addItemsFromUri.fragment.pathStack.add(path);
                    ArrayList bucketList = $this_addItemsFromUri.fragment.bucketList;
                    PhotoBucket photoBucket = new PhotoBucket();
                    photoBucket.setPath(path);
                    photoBucket.setThumbnail(photoItem.getItemUri());
                    photoBucket.setName(new File(path).getName());
                    photoBucket.addPhoto(photoItem);
                    bucketList.add(photoBucket);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            // search counts from the top of pathStack starting at 1, so size minus that count
            // gives the list index; with three paths and the newest matching, search is 1 and i is
            // 2.
            i = $this_addItemsFromUri.fragment.pathStack.size() - search;
            try {
                if (!new File(path).exists()) {
                    exists = false;
                }
                // The item joins the existing bucket only if its folder still exists; an index
                // outside bucketList is caught and ignored, leaving the item unadded.
                if (exists) {
                    ((PhotoBucket) $this_addItemsFromUri.fragment.bucketList.get(i)).addPhoto(photoItem);
                    return Unit.INSTANCE;
                }
            } catch (IndexOutOfBoundsException unused) {
            }
        }
        return Unit.INSTANCE;
    }
}
