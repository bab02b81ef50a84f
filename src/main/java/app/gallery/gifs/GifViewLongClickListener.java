package app.gallery.gifs;

import android.view.View;

public final class GifViewLongClickListener implements View.OnLongClickListener {
   public final GifListAdapter.GifListViewHolder holder;

   public GifViewLongClickListener(GifListAdapter.GifListViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final boolean onLongClick(View it) {
      GifListAdapter.GifListViewHolder holder = this.holder;
      // Passes the holder's current position to notifyItemChanged(). Returning true consumes the long press, so no
      // click follows.
      holder.getAdapter().notifyItemChanged(holder.getAdapterPosition());
      return true;
   }
}
