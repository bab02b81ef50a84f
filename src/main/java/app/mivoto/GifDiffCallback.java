/*
 * Tells ListAdapter how to diff GIF items. Identity is the id alone, while equal content also
 * needs a matching url and buy flag, so a changed url or buy state rebinds the row rather than
 * removing and inserting it.
 */
package app.mivoto;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import app.gallery.model.GifDownloadData;

public final class GifDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public boolean areContentsTheSame(Object o, Object o2) {
        GifDownloadData oldItem = (GifDownloadData)o;
        GifDownloadData newItem = (GifDownloadData)o2;
        return Intrinsics.areEqual(oldItem.id, newItem.id) &&
                Intrinsics.areEqual(oldItem.url, newItem.url) &&
                oldItem.buy == newItem.buy;
    }


    @Override
    public boolean areItemsTheSame(Object o, Object o2) {
        GifDownloadData oldItem = (GifDownloadData)o;
        GifDownloadData newItem = (GifDownloadData)o2;
        return Intrinsics.areEqual(oldItem.id, newItem.id);
    }
}
