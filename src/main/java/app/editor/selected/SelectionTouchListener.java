/*
 * Turns vertical drags into a pick choice. On press it records the touch point in the fragment. On
 * each move it stores the vertical offset from that point in a shared float holder and reports it
 * to the fragment's drag listener. On release or cancel it picks 0 for an upward drag or 1
 * otherwise, toggles a hint label and resets the offset. Every event returns true, so the listener
 * consumes it.
 */
package app.editor.selected;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.britetec.editorgif.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SelectionTouchListener implements View.OnTouchListener {
   public final SelectedPhotoFragment fragment;
   public final Ref.FloatRef dragState;

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      Intrinsics.checkNotNullExpressionValue(event, "event");
      switch(event.getActionMasked()) {
      // ACTION_DOWN: this point is the reference that every later move is measured from.
      case 0:
         this.fragment.touchPoint.set(event.getX(), event.getY());
         return true;
      // ACTION_UP and ACTION_CANCEL share this path, so a cancelled gesture still delivers a pick.
      case 1:
      case 3:
         // an upward drag picks with 0, anything else with 1
         if (this.dragState.element < (float)0) {
            SelectedPhotoFragment.PhotoSelectionListener listener = this.fragment.selectionListener;
            if (listener != null) {
               listener.onPhotoPicked(0);
            }

            // After an upward pick the hint label is shown; the other branch hides it without
            // removing its space.
            TextView keepToMove = (TextView) this.fragment.findViewCached(R.id.tvKeepToMove);
            Intrinsics.checkNotNullExpressionValue(keepToMove, "tvKeepToMove");
            keepToMove.setVisibility(View.VISIBLE);
         } else {
            TextView keepToMove = (TextView) this.fragment.findViewCached(R.id.tvKeepToMove);
            Intrinsics.checkNotNullExpressionValue(keepToMove, "tvKeepToMove");
            keepToMove.setVisibility(View.INVISIBLE);
            SelectedPhotoFragment.PhotoSelectionListener listener = this.fragment.selectionListener;
            if (listener != null) {
               listener.onPhotoPicked(1);
            }
         }

         // Resetting to zero means a press and release with no move in between is treated as not
         // upward and picks 1.
         this.dragState.element = 0.0F;
         return true;
      case 2:
         // Screen y grows downward, so pressing at y=500 and moving to y=420 stores -80, which
         // counts as an upward drag.
         this.dragState.element = event.getY() - this.fragment.touchPoint.y;
         if (this.fragment.dragListener != null) {
            this.fragment.dragListener.invoke(this.dragState.element);
         }
         return true;
      default:
         return true;
      }
   }

   public SelectionTouchListener(SelectedPhotoFragment fragment, Ref.FloatRef dragState) {
      this.fragment = fragment;
      this.dragState = dragState;
   }
}
