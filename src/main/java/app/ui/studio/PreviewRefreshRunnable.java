/*
 * Runnable that calls the preview fragment's navigateBack; PreviewPathAction passes it to
 * runOnUiThread so navigation happens on the UI thread.
 */
package app.ui.studio;

import com.britetec.editorgif.ui.modules.studio.MyStudioPreviewFragment;

public final class PreviewRefreshRunnable implements Runnable {
   public final MyStudioPreviewFragment fragment;

   @Override
   public final void run() {
      this.fragment.navigateBack();
   }

   public PreviewRefreshRunnable(MyStudioPreviewFragment fragment) {
      this.fragment = fragment;
   }
}
