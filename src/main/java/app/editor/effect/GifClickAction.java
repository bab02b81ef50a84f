/*
 * Click callback built by GifSelectAdapter each time a cell is bound and handed to the debounced
 * click helper. It captures the adapter, the bound photo and the position from that bind, and
 * sends a tap to the adapter's listener.
 */
package app.editor.effect;

import android.view.View;

import app.gallery.model.PhotoItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GifClickAction extends Lambda<Unit> implements Function1<View, Unit> {
   public final GifSelectAdapter adapter;
   public final PhotoItem photo;
   public final int position;

   @Override
   public Unit invoke(View it) {
      Intrinsics.checkNotNullParameter(it, "it");
      // The listener is read at tap time, not at bind time, so a listener set or cleared after
      // binding still applies; while it is null, taps do nothing.
      GifSelectAdapter.GifSelectListener listener = this.adapter.listener;
      if (listener != null) {
         PhotoItem photo = this.photo;
         Intrinsics.checkNotNullExpressionValue(photo, "photo");
         listener.onItemClick(photo, this.position);
      }

      return Unit.INSTANCE;
   }

   public GifClickAction(GifSelectAdapter adapter, PhotoItem photo, GifSelectAdapter.GifSelectViewHolder holder, int position) {
      super(1);
      this.adapter = adapter;
      this.photo = photo;
      this.position = position;
   }
}
