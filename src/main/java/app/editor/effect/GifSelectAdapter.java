/*
 * Grid adapter that shows photo items as square thumbnails in cells one third of the screen wide.
 * Callers pass items through setItems, and ListAdapter diffs each new list against the shown one
 * using DIFF_CALLBACK. Each bind loads the image with Glide and attaches GifClickAction and
 * GifLongClickListener to the image view. Those two objects forward taps to the public listener
 * field, which stays null until a caller sets it.
 */
package app.editor.effect;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.britetec.editorgif.MyApp;
import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.widgets.ImageClickAnimView;

import app.gallery.model.PhotoItem;
import app.edit.actions.MediaUtils;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class GifSelectAdapter extends ListAdapter<PhotoItem, RecyclerView.ViewHolder> {
   /**
    * Shared with GifClickAction and GifLongClickListener, which read it on each event; while it is
    * null, clicks are ignored.
    */
   public GifSelectAdapter.GifSelectListener listener;
   /**
    * areItemsTheSame answers true for every pair, so only areContentsTheSame, which uses
    * PhotoItem.equals, tells the diff whether a cell needs rebinding.
    */
   public static final DiffUtil.ItemCallback<PhotoItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<PhotoItem>() {
      @Override
      public boolean areContentsTheSame(PhotoItem oldItem, PhotoItem newItem) {
         Intrinsics.checkNotNullParameter(oldItem, "oldItem");
         Intrinsics.checkNotNullParameter(newItem, "newItem");
         return oldItem.equals(newItem);
      }

      @Override
      public boolean areItemsTheSame(PhotoItem oldItem, PhotoItem newItem) {
         Intrinsics.checkNotNullParameter(oldItem, "oldItem");
         Intrinsics.checkNotNullParameter(newItem, "newItem");
         return true;
      }
   };

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      // Inflating against the parent without attaching gives the view layout params, which the
      // holder constructor then resizes.
      View v = inflater.inflate(R.layout.item_gif, parent, false);
      Intrinsics.checkNotNullExpressionValue(v, "LayoutInflater.from(pare\u2026      false\n            )");
      return new GifSelectAdapter.GifSelectViewHolder(v);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
      GifSelectAdapter.GifSelectViewHolder holder = (GifSelectAdapter.GifSelectViewHolder)viewHolder;
      Intrinsics.checkNotNullParameter(holder, "holder");
      // Takes the position from the holder rather than from the index argument; the click and
      // long-click objects capture this value.
      int position = holder.getAdapterPosition();
      PhotoItem photo = (PhotoItem)this.getItem(position);
      View v = holder.rootView;
      // Throws NullPointerException when the list holds a null at this position, before any load
      // starts.
      Objects.requireNonNull(photo);
      RequestBuilder video;
      BaseRequestOptions<RequestOptions> requestOptions;
      // The item's file path is loaded, on Android 10 (API 29) its content Uri.
      if (photo.path.length() > 0 && !MediaUtils.Utils.INSTANCE.isAndroid10()) {
         video = Glide.with(v).asBitmap().load(photo.path);
         requestOptions = new RequestOptions();
      } else {
         // An empty path also lands here, on any Android version.
         video = Glide.with(v).asBitmap().load(photo.getItemUri());
         requestOptions = new RequestOptions();
      }

      // A third of the screen width, for example 1080 / 3 = 360, so Glide decodes a 360×360 bitmap
      // instead of the full image.
      int itemSize = holder.itemSize;
      // Shows the transparent colour while loading and the generic error image if the load fails.
      video.apply(requestOptions.override(itemSize, itemSize).placeholder(R.color.trans).error(R.drawable.error_image_generic)).into((ImageClickAnimView)v.findViewById(R.id.imgGif));
      ImageClickAnimView imgGif = (ImageClickAnimView)v.findViewById(R.id.imgGif);
      Intrinsics.checkNotNullExpressionValue(imgGif, "imgGif");
      // The 300L is passed as-is to the debounce helper together with the click object, which
      // holds this bind's photo and position.
      MediaUtils.Utils.INSTANCE.setDebouncedClick(imgGif, 300L, new GifClickAction(this, photo, holder, position));
      ((ImageClickAnimView)v.findViewById(R.id.imgGif)).setOnLongClickListener(new GifLongClickListener(this, photo, holder, position));
   }

   public GifSelectAdapter() {
      super(DIFF_CALLBACK);
   }

   /**
    * Each call replaces the shown list; the cells update after ListAdapter finishes the diff, not
    * at once.
    */
   public void setItems(java.util.List<PhotoItem> items) {
      submitList(items);
   }

   public interface GifSelectListener {
      void onItemClick(PhotoItem data, int position);

      void onItemLongClick(PhotoItem data, int position);
   }

   /**
    * Holder that forces its cell to be a square one third of the screen wide; rootView refers to
    * the same view as itemView.
    */
   public static final class GifSelectViewHolder extends RecyclerView.ViewHolder {
      public View rootView;
      public final int itemSize;

      public GifSelectViewHolder(View root) {
         super(root);
         Intrinsics.checkNotNullParameter(root, "root");
         this.rootView = root;
         // Uses the application's resources rather than the view's context, so the size follows
         // the display metrics of the whole app.
         Resources resources = MyApp.Companion.self().getResources();
         Intrinsics.checkNotNullExpressionValue(resources, "MyApp.self().resources");
         this.itemSize = resources.getDisplayMetrics().widthPixels / 3;
         View itemView = this.itemView;
         Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
         // These params exist only because onCreateViewHolder inflated the layout with the parent.
         ViewGroup.LayoutParams params = itemView.getLayoutParams();
         params.width = this.itemSize;
         params.height = this.itemSize;
      }
   }
}
