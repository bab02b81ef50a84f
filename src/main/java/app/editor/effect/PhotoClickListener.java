/*
 * Click handler for the remove icon in a SelectedPhotoAdapter cell. It passes the photo string
 * captured at bind time to the adapter's listener, read on each click.
 */
package app.editor.effect;

import android.view.View;

public final class PhotoClickListener implements View.OnClickListener {
   public final SelectedPhotoAdapter.SelectedPhotoViewHolder holder;
   public final String data;

   @Override
   public final void onClick(View it) {
      SelectedPhotoAdapter.OnPhotoClickListener listener = this.holder.getAdapter().listener;
      if (listener != null) {
         listener.onPhotoClick(this.data);
      }

   }

   public PhotoClickListener(SelectedPhotoAdapter.SelectedPhotoViewHolder holder, String data) {
      this.holder = holder;
      this.data = data;
   }
}
