/*
 * Runnable that scrolls the selected-photo list to its last item when the view runs the post;
 * SelectedPhotosObserver posts it, and any null-pointer or illegal-argument error during lookup or
 * scroll is swallowed.
 */
package app.editor.selected;

import androidx.recyclerview.widget.RecyclerView;

import com.britetec.editorgif.R;

public final class ScrollToLastRunnable implements Runnable {
   public final SelectedPhotosObserver observer;

   @Override
   public final void run() {
      try {
         RecyclerView view = (RecyclerView) this.observer.fragment.findViewCached(R.id.rcvSelectedPhoto);
         if (view != null) {
            // Count minus one is the last index, and an empty adapter would give -1; the observer
            // posts this only after seeing a nonzero count.
            view.scrollToPosition(this.observer.fragment.adapter.getItemCount() - 1);
         }
      } catch (NullPointerException | IllegalArgumentException er) {
         // scroll errors are ignored
      }
   }

   public ScrollToLastRunnable(SelectedPhotosObserver observer) {
      this.observer = observer;
   }
}
