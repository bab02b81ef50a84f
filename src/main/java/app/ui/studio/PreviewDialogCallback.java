/*
 * Handles the preview's delete dialog. Cancel only dismisses it. Confirm deletes the fragment's
 * file through MediaUtils with a PreviewPathAction callback that later navigates back, then
 * dismisses the dialog. Dismissal is skipped when the fragment holds no dialog.
 */
package app.ui.studio;

import android.app.Dialog;
import android.content.Context;

import app.files.MediaUtils;
import app.ui.dialog.DeleteDialog;

import com.britetec.editorgif.ui.modules.studio.MyStudioPreviewFragment;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewDialogCallback implements DeleteDialog.DeleteDialogListener {
   public final MyStudioPreviewFragment fragment;

   @Override
   public void onCancel() {
      Dialog dialog = this.fragment.deleteDialog;
      if(dialog != null) {
         dialog.dismiss();
      }

   }

   @Override
   public void onConfirm() {
      MyStudioPreviewFragment previewFragment = this.fragment;
      String filePaths = previewFragment.filePath;
      // An empty path means there is no file to delete, so only the dismissal runs.
      if(!Intrinsics.areEqual(filePaths, "")) {
         File file = new File(filePaths);
         MediaUtils mediaUtils = MediaUtils.instance;
         Context context = previewFragment.requireContext();
         Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
         // PreviewPathAction receives a path when deletion reports back and moves navigation onto
         // the UI thread.
         mediaUtils.deleteAndScanFile(context, file, new PreviewPathAction(previewFragment));
      }

      // The dialog is dismissed once deleteAndScanFile returns, not from inside its callback.
      Dialog dialog = this.fragment.deleteDialog;
      if(dialog != null) {
         dialog.dismiss();
      }

   }

   public PreviewDialogCallback(MyStudioPreviewFragment fragment) {
      this.fragment = fragment;
   }
}
