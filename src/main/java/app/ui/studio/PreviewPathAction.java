/*
 * Callback run after the preview file's deletion reports back. It only null-checks the path it
 * receives, then uses runOnUiThread to run a PreviewRefreshRunnable that navigates the fragment
 * back.
 */
package app.ui.studio;

import com.britetec.editorgif.ui.modules.studio.MyStudioPreviewFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PreviewPathAction extends Lambda<Unit> implements Function1<String, Unit> {
   public final MyStudioPreviewFragment fragment;

   @Override
   public Unit invoke(String it) {
      Intrinsics.checkNotNullParameter(it, "it");
      MyStudioPreviewFragment previewFragment = this.fragment;
      // requireActivity throws if the fragment is no longer attached when this callback arrives.
      previewFragment.requireActivity().runOnUiThread(new PreviewRefreshRunnable(previewFragment));
      return Unit.INSTANCE;
   }

   public PreviewPathAction(MyStudioPreviewFragment fragment) {
      super(1);
      this.fragment = fragment;
   }
}
