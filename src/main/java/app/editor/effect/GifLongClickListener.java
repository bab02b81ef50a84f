/*
 * Long-press handler that GifSelectAdapter attaches to each bound GIF cell. It sends the photo and
 * position captured at bind time to the adapter's listener, read when the press happens.
 */
package app.editor.effect;

import android.view.View;

import app.gallery.model.PhotoItem;

import kotlin.jvm.internal.Intrinsics;

public final class GifLongClickListener implements View.OnLongClickListener {
   public final GifSelectAdapter adapter;
   public final PhotoItem photo;
   public final int position;

   @Override
   public final boolean onLongClick(View it) {
      GifSelectAdapter.GifSelectListener listener = this.adapter.listener;
      if (listener != null) {
         PhotoItem photo = this.photo;
         Intrinsics.checkNotNullExpressionValue(photo, "photo");
         listener.onItemLongClick(photo, this.position);
      }

      // Returns true even when no listener is set, so Android treats every long press on the cell
      // as handled.
      return true;
   }

   public GifLongClickListener(GifSelectAdapter adapter, PhotoItem photo, GifSelectAdapter.GifSelectViewHolder holder, int position) {
      this.adapter = adapter;
      this.photo = photo;
      this.position = position;
   }
}
