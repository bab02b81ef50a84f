/*
 * Shows GIF items in a RecyclerView, each row with a Glide thumbnail and a button whose icon and
 * visibility follow the item's download state. Items arrive through ListAdapter's submitted list
 * and are diffed by GifDiffCallback. In local mode each bind looks for the item's file in the
 * download folder and updates the item from that. In remote mode every item counts as downloaded
 * and the whole row becomes clickable. Both row and button clicks go to ExportClickHandler
 * together with the holder and the item.
 */
package app.mivoto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.britetec.editorgif.R;

import app.edit.actions.ListPhotoPlayer;
import app.files.FilePaths;
import app.gallery.model.GifDownloadData;
import app.gallery.model.MediaSourceType;

import java.io.File;

import unnamed.ExportClickHandler;

// RecyclerView.Adapter (The Container)
// This manages the RecyclerView.
public final class GifListAdapter
        extends ListAdapter {

    /**
     * Selects the bind mode. The setter does not refresh rows, so set it before items are bound,
     * or rows keep the mode they were drawn with.
     */
    public boolean useRemoteSource;

    public final void setUseRemoteSource(boolean useRemoteSource) {
        this.useRemoteSource = useRemoteSource;
    }
    public GifItemActions listener;


    public GifListAdapter() {
        super(new GifDiffCallback());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mivoto, parent, false);

        return new GifViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GifViewHolder holder = (GifViewHolder) viewHolder;
        // The item is looked up by the holder's current adapter position rather than by the
        // position argument.
        GifDownloadData data = (GifDownloadData) getItem(holder.getAdapterPosition());

        // ผูกข้อมูล และทำ Logic การดู Downloaded
        holder.bind(data);

    }
    public final class GifViewHolder extends RecyclerView.ViewHolder {




        public GifViewHolder(View itemView) {
            super(itemView);

        }

        // Lets the click handlers reach the adapter that owns this holder.
        public final GifListAdapter getAdapter() {
            return GifListAdapter.this;
        }

        /**
         * bind writes back into the item (downloaded, and url in local mode), so the change stays
         * on the list entry beyond this row.
         */
        public final void bind(GifDownloadData data) {
            View itemView =  this.itemView;

            if(!useRemoteSource) {

                // The file name is the item id plus .gif, so id 42 gives 42.gif in the Download
                // folder.
                File file = new File(FilePaths.getDirFolder(itemView.getContext(), MediaSourceType.Download),
                        data.id + ".gif");
               ListPhotoPlayer.PlayerListener.MediaUtils.log(itemView, "file path : " + file.getAbsolutePath());

                if (file.exists()) {
                    data.downloaded = true;
                    // From here on, url is the local path, so the thumbnail below loads from disk.
                    data.url = file.getPath();
                } else {
                    data.downloaded = false;
                }
            }
            else {
                data.downloaded = true;
                ListPhotoPlayer.PlayerListener.MediaUtils.log(itemView,"data path : "+data.url);
                // ExportClickHandler takes 0 for the row here and 1 for the download button below.
                ListPhotoPlayer.PlayerListener.AppUtils.setDebouncedClickDefault(itemView,0L, new ExportClickHandler(0, this, data), 1);
            }

            // Loading spinner: stroke width 5, center radius 30
            CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(itemView.getContext());
            // invalidateSelf after each setter redraws the spinner at its new size; start begins
            // the animation that is shown as the placeholder.
            circularProgressDrawable.setStrokeWidth(5.0F);
            circularProgressDrawable.invalidateSelf();
            circularProgressDrawable.setCenterRadius(30.0F);
            circularProgressDrawable.invalidateSelf();
            circularProgressDrawable.start();

            RequestBuilder request = Glide.with(itemView)
                    .load(data.url)
                    .placeholder(circularProgressDrawable)
                    .error(R.drawable.error_image_generic);

            request.into((ImageView) itemView.findViewById(R.id.img_item_gif));

            ImageView ic_download = itemView.findViewById(R.id.ic_download);
// ---------------------------------------------------------
            // ปุ่ม Download
            // ---------------------------------------------------------
            ListPhotoPlayer.PlayerListener.AppUtils.setDebouncedClickDefault(ic_download,0L, new ExportClickHandler(1, this, data), 1);

            if (data.downloaded) {
                // ไฟล์พร้อมแล้ว
                ((ImageView) itemView.findViewById(R.id.ic_download)).setImageResource(R.drawable.ic_mivoto_share);
                // A row that showed a running download (this one, or a recycled one) gets the button back.
                itemView.findViewById(R.id.pb_download).setVisibility(View.GONE);
                itemView.findViewById(R.id.ic_download).setVisibility(View.VISIBLE);

            }
            else {
               if(data.isDownloading) {
                   itemView.findViewById(R.id.pb_download).setVisibility(View.VISIBLE);
                   itemView.findViewById(R.id.ic_download).setVisibility(View.GONE);
                   return;

               }
               else {
                   // The download icon is set again because a recycled row may still carry the
                   // share icon.
                   itemView.findViewById(R.id.pb_download).setVisibility(View.GONE);
                   itemView.findViewById(R.id.ic_download).setVisibility(View.VISIBLE);
                    ((ImageView) itemView.findViewById(R.id.ic_download)).setImageResource(R.drawable.ic_mivoto_dowload);

               }

            }
        }
    }


    /**
     * Implementations get a plain position and resolve it against their own item list.
     */
    public interface GifItemActions {

        void onItemClick(int position);


        void onItemLongClick(int position);
        void onItemShare(int position);
    }
}
