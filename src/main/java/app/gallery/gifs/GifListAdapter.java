/*
 * Adapter that shows a list of MyGif items as square cells one third of the screen wide, loading
 * each path with Glide. Callers fill the public gifs list directly and must notify the adapter
 * themselves. A tap goes through GifViewClickAction to the listener with the cell's position at
 * that moment. A long press goes through GifViewLongClickListener, which rebinds the cell.
 */
package app.gallery.gifs;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.britetec.editorgif.MyApp;
import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.widgets.ImageClickAnimView;

import app.gallery.model.MyGif;
import app.edit.actions.MediaUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class GifListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public OnGifClickListener listener;
   /**
    * getItemCount and binding both read this list with no diff, so any change to it must be
    * followed by a matching notify call before the next layout.
    */
   public ArrayList<MyGif> gifs = new ArrayList<>();

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.item_gif, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026      false\n            )");
      return new GifListViewHolder(view);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      GifListViewHolder holder = (GifListViewHolder)viewHolder;
      Intrinsics.checkNotNullParameter(holder, "holder");
      // Uses the holder's current position as the index; an out-of-range value throws from
      // ArrayList.get.
      MyGif data = this.gifs.get(holder.getAdapterPosition());
      Intrinsics.checkNotNullExpressionValue(data, "listGifs[holder.adapterPosition]");
      Intrinsics.checkNotNullParameter(data, "data");
      View v = holder.itemView;
      Intrinsics.checkNotNullExpressionValue(v, "itemView");
      // Loads the path with Glide's default type, with no size override and no placeholder.
      Glide.with(v).load(data.path).into((ImageClickAnimView)v.findViewById(R.id.imgGif));
      ImageClickAnimView imgGif = (ImageClickAnimView)v.findViewById(R.id.imgGif);
      Intrinsics.checkNotNullExpressionValue(imgGif, "itemView.imgGif");
      // Sends taps through GifViewClickAction, which reads the holder position only when the tap
      // arrives.
      MediaUtils.Utils.INSTANCE.setDebouncedClickDefault(imgGif, 0L, new GifViewClickAction(holder), 1);
      ((ImageClickAnimView)v.findViewById(R.id.imgGif)).setOnLongClickListener(new GifViewLongClickListener(holder));
   }

   @Override
   public int getItemCount() {
      return this.gifs.size();
   }

   public interface OnGifClickListener {
      void onGifClick(int position);
   }

   /**
    * Inner class, so getAdapter can hand the enclosing adapter to the click and long-click
    * handlers.
    */
   public final class GifListViewHolder extends RecyclerView.ViewHolder {
      public final int itemSize;

      public GifListViewHolder(View itemView) {
         super(itemView);
         Intrinsics.checkNotNullParameter(itemView, "itemView");
         Resources resources = MyApp.Companion.self().getResources();
         Intrinsics.checkNotNullExpressionValue(resources, "MyApp.self().resources");
         // Example: a screen 1080 px wide gives 360 px square cells.
         this.itemSize = resources.getDisplayMetrics().widthPixels / 3;
         ViewGroup.LayoutParams params = itemView.getLayoutParams();
         params.width = this.itemSize;
         params.height = this.itemSize;
      }

      // Lets the click listeners reach the adapter that owns this holder.
      public final GifListAdapter getAdapter() {
         return GifListAdapter.this;
      }
   }
}
