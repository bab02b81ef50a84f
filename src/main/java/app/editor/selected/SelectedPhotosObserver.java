/*
 * Reacts to each new selected-photo list. It hands the list to the fragment's adapter and writes
 * the item count into a count label through a format string resource. When the adapter is not
 * empty, it posts a ScrollToLastRunnable so the list moves to its final entry. A null value is
 * ignored entirely.
 */
package app.editor.selected;

import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.britetec.editorgif.R;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SelectedPhotosObserver<T> implements Observer {
   public final SelectedPhotoFragment fragment;

   @Override
   public void onChanged(Object value) {
      List list = (List) value;
      if (list != null) {
         this.fragment.adapter.submitList(list);
         TextView countView = (TextView) this.fragment.findViewCached(R.id.tvSelectedCount);
         if (countView != null) {
            String format = this.fragment.getString(R.string.ptg_count_select_photo);
            Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.ptg_count_select_photo)");
            // The count goes in as a string, so the format resource has to accept a string
            // argument; a list of 3 items supplies "3".
            Object[] args = new Object[]{String.valueOf(list.size())};
            String text = String.format(format, Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(text, "java.lang.String.format(format, *args)");
            countView.setText((CharSequence) text);
         }

         if (this.fragment.adapter.getItemCount() != 0) {
            RecyclerView recyclerView = (RecyclerView) this.fragment.findViewCached(R.id.rcvSelectedPhoto);
            if (recyclerView != null) {
               // Posting puts the scroll on the view's message queue rather than scrolling inside
               // this callback.
               recyclerView.post(new ScrollToLastRunnable(this));
            }
         }
      }
   }

   public SelectedPhotosObserver(SelectedPhotoFragment fragment) {
      this.fragment = fragment;
   }
}
