/*
 * Click handler for an EffectAdapter cell. It reaches the adapter through the holder and reports
 * the tapped position to the adapter's listener, if one is set.
 */
package app.editor.effect;

import android.view.View;

public final class HolderClickListener implements View.OnClickListener {
   public final EffectAdapter.EffectViewHolder holder;

   @Override
   public final void onClick(View it) {
      EffectAdapter.EffectViewHolder holder = this.holder;
      EffectAdapter.OnEffectClickListener listener = holder.getAdapter().listener;
      if (listener != null) {
         // Reads the position at click time, so it follows moves made since binding; it can be
         // RecyclerView.NO_POSITION (-1) while an update is pending.
         listener.onEffectClick(holder.getAdapterPosition());
      }

   }

   public HolderClickListener(EffectAdapter.EffectViewHolder holder) {
      this.holder = holder;
   }
}
