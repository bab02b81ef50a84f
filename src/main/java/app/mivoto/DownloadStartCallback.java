/*
 * Marks a GIF item as downloading when the downloader starts or resumes it, then refreshes its row
 * so the adapter swaps the download button for a progress bar.
 */
package app.mivoto;

import com.downloader.OnStartOrResumeListener;
import com.britetec.editorgif.ui.modules.mivoto.MivoToFragment;

import app.gallery.model.GifDownloadData;

public final  class DownloadStartCallback implements OnStartOrResumeListener {
        public final MivoToFragment fragment;
        public final GifDownloadData item;
        public final int position;

        @Override
        public final void onStartOrResume() {
            this.item.isDownloading = true;
            // With no adapter the refresh is skipped, but the flag is still set.
            if(this.fragment.adapter!=null) {
            this.fragment.adapter.notifyItemChanged(this.position);
            }

        }


        public DownloadStartCallback(MivoToFragment fragment, GifDownloadData item, int position) {
            this.fragment = fragment;
            this.item = item;
            this.position = position;
        }
    }
