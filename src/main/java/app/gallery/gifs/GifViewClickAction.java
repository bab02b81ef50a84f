/*
 * Tap callback for a GifListAdapter cell, passed to the debounced click helper during binding. It
 * reaches the adapter through the holder and reports the holder's position at tap time to the
 * adapter's listener.
 */
package app.gallery.gifs;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GifViewClickAction extends Lambda<Unit> implements Function1<View, Unit> {
   public final GifListAdapter.GifListViewHolder holder;

   @Override
   public Unit invoke(View it) {
      Intrinsics.checkNotNullParameter(it, "it");
      GifListAdapter.GifListViewHolder holder = this.holder;
      GifListAdapter.OnGifClickListener listener = holder.getAdapter().listener;
      if (listener != null) {
         // The position is read now, not captured at bind time, so it reflects later moves; it can
         // be RecyclerView.NO_POSITION (-1) during a pending update.
         listener.onGifClick(holder.getAdapterPosition());
      }

      return Unit.INSTANCE;
   }

   public GifViewClickAction(GifListAdapter.GifListViewHolder holder) {
      super(1);
      this.holder = holder;
   }
}
