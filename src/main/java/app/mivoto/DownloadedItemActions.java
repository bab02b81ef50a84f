/*
 * Row actions for the downloaded-GIF list. A tap opens the preview screen with the item's path, a
 * share hands the same path to the media share helper, and a long press does nothing. Each action
 * looks up the item by position in the fragment's items list, so positions must match that list.
 */
package app.mivoto;

import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.navigation.fragment.NavHostFragment;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.mivoto.DowloadedFragment;

import app.files.MediaUtils;
import app.gallery.model.GifDownloadData;
import kotlin.Pair;

public final class DownloadedItemActions implements GifListAdapter.GifItemActions {
    public final DowloadedFragment fragment;

    public DownloadedItemActions(DowloadedFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        GifDownloadData item = fragment.items.get(position);

        String path = item.url;


            // The path travels in the navigation arguments under KEY_PREVIEW_PATH.
            Bundle args =  BundleKt.bundleOf(
                    new Pair[]{new Pair<>("KEY_PREVIEW_PATH",path)});
            NavHostFragment.findNavController(fragment).navigate(R.id.action_dowloadedFragment_to_previewDowloadedFragment, args);


    }

    @Override
    public void onItemLongClick(int position) {


    }

    @Override
    public void onItemShare(int position) {
        GifDownloadData item = fragment.items.get(position);
        MediaUtils.instance.shareFile(fragment.requireContext(), item.url);


    }
}
