/*
 * Horizontal strip adapter that shows photo path strings as square thumbnails one fifth of the
 * screen wide. ListAdapter diffs each submitted list by plain string equality. Each bind loads the
 * image with Glide and attaches a PhotoClickListener to the uncheck icon. That listener reaches
 * this adapter through the holder's getAdapter and hands the string to the public listener field.
 */
package app.editor.effect;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.britetec.editorgif.MyApp;
import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.widgets.ImageClickAnimView;

import app.edit.actions.ListPhotoPlayer.PlayerListener.MediaUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SelectedPhotoAdapter extends ListAdapter<String, RecyclerView.ViewHolder> {
   /**
    * Read by PhotoClickListener at click time; while it is null, taps on the uncheck icon do
    * nothing.
    */
   public SelectedPhotoAdapter.OnPhotoClickListener listener;
   /**
    * One fifth of the screen width, for example 1080 / 5 = 216 px, used as the Glide decode size;
    * it is computed once, in the constructor.
    */
   public final int itemSize;
   /**
    * Two strings match, both as items and as contents, only when they are equal, so a changed path
    * counts as a new item.
    */
   public static final SelectedPhotoAdapter.PhotoDiffCallback DIFF_CALLBACK = new SelectedPhotoAdapter.PhotoDiffCallback();

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      // Inflated with the parent but not attached, so the holder constructor finds layout params
      // to resize.
      View view = inflater.inflate(R.layout.item_selected_photo, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new SelectedPhotoAdapter.SelectedPhotoViewHolder(view);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      SelectedPhotoAdapter.SelectedPhotoViewHolder holder = (SelectedPhotoAdapter.SelectedPhotoViewHolder)viewHolder;
      Intrinsics.checkNotNullParameter(holder, "holder");
      // Looks the item up by the holder's current position instead of the position argument.
      Object item = this.getItem(holder.getAdapterPosition());
      Intrinsics.checkNotNullExpressionValue(item, "getItem(pos)");
      String data = (String)item;
      Intrinsics.checkNotNullParameter(data, "data");
      // Keeps loaded images in Glide's disk cache but bypasses its memory cache, so each bind
      // decodes again from disk or source.
      RequestOptions requestOptions = (new RequestOptions()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true);
      Intrinsics.checkNotNullExpressionValue(requestOptions, "RequestOptions()\n       \u2026   .skipMemoryCache(true)");
      MediaUtils.log(holder, Intrinsics.stringPlus("data : ", data));
      View itemView = holder.itemView;
      Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
      // Loads the string as a bitmap at itemSize × itemSize, falling back to the generic error
      // image on failure.
      Glide.with(itemView.getContext()).asBitmap().load(data).apply(requestOptions).error(R.drawable.error_image_generic).override(this.itemSize, this.itemSize).into((ImageView)holder.itemView.findViewById(R.id.imgPhotos));
      itemView = holder.itemView;
      Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
      ((ImageClickAnimView)itemView.findViewById(R.id.imgUncheck)).setOnClickListener(new PhotoClickListener(holder, data));
   }

   public SelectedPhotoAdapter() {
      super(DIFF_CALLBACK);
      // The display metrics are read when the adapter is constructed, not at each bind.
      Resources resources = MyApp.Companion.self().getResources();
      Intrinsics.checkNotNullExpressionValue(resources, "MyApp.self().resources");
      this.itemSize = resources.getDisplayMetrics().widthPixels / 5;
   }

   private static final class PhotoDiffCallback extends DiffUtil.ItemCallback<String> {
      @Override
      public boolean areItemsTheSame(String oldItem, String newItem) {
         Intrinsics.checkNotNullParameter(oldItem, "oldItem");
         Intrinsics.checkNotNullParameter(newItem, "newItem");
         return Intrinsics.areEqual(oldItem, newItem);
      }

      @Override
      public boolean areContentsTheSame(String oldItem, String newItem) {
         Intrinsics.checkNotNullParameter(oldItem, "oldItem");
         Intrinsics.checkNotNullParameter(newItem, "newItem");
         return Intrinsics.areEqual(oldItem, newItem);
      }
   }

   /**
    * Inner rather than static, so getAdapter can return the enclosing adapter; listeners need that
    * to reach the listener field.
    */
   public final class SelectedPhotoViewHolder extends RecyclerView.ViewHolder {
      public SelectedPhotoViewHolder(View itemView) {
         super(itemView);
         Intrinsics.checkNotNullParameter(itemView, "itemView");
         ViewGroup.LayoutParams param = itemView.getLayoutParams();
         Resources resources = MyApp.Companion.self().getResources();
         Intrinsics.checkNotNullExpressionValue(resources, "MyApp.self().resources");
         DisplayMetrics displayMetrics = resources.getDisplayMetrics();
         int screenWidth = displayMetrics.widthPixels;
         // The same screenWidth / 5 formula as itemSize, so the cell size and the decode size
         // match.
         param.height = screenWidth / 5;
         param.width = screenWidth / 5;
      }

      // Lets the click listener reach the adapter that owns this holder.
      public final SelectedPhotoAdapter getAdapter() {
         return SelectedPhotoAdapter.this;
      }
   }

   /**
    * Receives the photo string that the tapped cell was bound with.
    */
   public interface OnPhotoClickListener {
      void onPhotoClick(String url);
   }
}
