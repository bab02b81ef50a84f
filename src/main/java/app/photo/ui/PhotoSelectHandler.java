package app.photo.ui;

import app.gallery.model.PhotoBucket;
import app.gallery.model.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import k0.k;
import k0.p.b.l;
import k0.p.c.h;
import k0.p.c.i;

/**
 * Acts only while the fragment's photo list is empty; otherwise the item is dropped. Requires
 * photoList to already hold a value.
 */
public final class PhotoSelectHandler extends i implements l<PhotoItem, k> {
    public final FragmentHost $this_addItemsFromUri;

    public PhotoSelectHandler(FragmentHost fragmentHost) {
        super(1);
        this.$this_addItemsFromUri = fragmentHost;
    }

    @Override
    public k b(PhotoItem photoItem) {
        int i;
        h.e(photoItem, "it");
        List list = (List) $this_addItemsFromUri.fragment.getViewModel().previewFrames.getValue();
        h.c(list);
        boolean exists = true;
        if (list.isEmpty()) {
            String path = "";
            int search = $this_addItemsFromUri.fragment.pathStack.search(path);
            // A path not yet on pathStack gets a new bucket named after it, with this item as
            // thumbnail, but only if the file exists.
            if (search == -1) {
                if (new File(path).exists()) {
                    $this_addItemsFromUri.fragment.pathStack.add(path);
                    ArrayList bucketList = $this_addItemsFromUri.fragment.bucketList;
                    PhotoBucket photoBucket = new PhotoBucket();
                    photoBucket.setPath(path);
                    photoBucket.setThumbnail(photoItem.getItemUri());
                    photoBucket.setName(path);
                    photoBucket.addPhoto(photoItem);
                    bucketList.add(photoBucket);
                    return k.a;
                }
                return k.a;
            }
            // The index comes from the stack distance; for example, size 3 with search 1 gives 2.
            // An out-of-range index is swallowed and the item dropped.
            i = $this_addItemsFromUri.fragment.pathStack.size() - search;
            try {
                if (!new File(path).exists()) {
                    exists = false;
                }
                if (exists) {
                    ((PhotoBucket) $this_addItemsFromUri.fragment.bucketList.get(i)).addPhoto(photoItem);
                    return k.a;
                }
            } catch (IndexOutOfBoundsException unused) {
            }
        }
        return k.a;
    }
}
