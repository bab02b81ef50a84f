package app.editor.selected;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * A click only emits Unit on the view model's select-photo trigger; whatever observes it does the
 * work.
 */
public final class ViewClickAction extends Lambda<Unit> implements Function1<View, Unit> {
   public final SelectedPhotoFragment fragment;

   @Override
   public Unit invoke(View it) {
      Intrinsics.checkNotNullParameter(it, "it");
      // LiveData.setValue requires the main thread, which a click callback provides.
      this.fragment.getViewModel().selectPhotoRun.setValue(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   public ViewClickAction(SelectedPhotoFragment fragment) {
      super(1);
      this.fragment = fragment;
   }
}
