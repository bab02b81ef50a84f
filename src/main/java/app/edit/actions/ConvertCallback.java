/*
 * Reacts to the end of a file conversion. On success it shows the converted file in the
 * EditFragment, then deletes and rescans the source at filePath. On failure it posts ShowFailToast
 * to the activity's UI thread. The start, progress, statistics, log, no-output and finish
 * callbacks do nothing.
 */
package app.edit.actions;

import com.britetec.editorgif.MyApp;
import com.britetec.editorgif.ui.modules.edit.EditFragment;

import app.files.ConvertFormat;
import app.files.MediaUtils;

import java.io.File;

public final class ConvertCallback implements app.ffmpeg.convert.ConvertCallback {
    public final EditFragment editFragment;
    public final String filePath;

    @Override public void onStart() {
    }

    /**
     * Toast work is posted with runOnUiThread. requireActivity throws if the fragment has no
     * activity.
     */
    @Override public void onFailure(Exception e) {
        this.editFragment.requireActivity().runOnUiThread(new ShowFailToast());
    }

    @Override public void onSuccess(File convertedFile) {
        k0.p.c.h.e(convertedFile, "convertedFile");
        EditFragment fragment = this.editFragment;
        String absolutePath = convertedFile.getAbsolutePath();
        k0.p.c.h.d(absolutePath, "convertedFile.absolutePath");
        EditFragment.showConvertedFile(fragment, absolutePath);
        // The source is removed only after the converted file has been handed to the fragment, so
        // an exception in showConvertedFile leaves the original in place.
        File file = new File(this.filePath);
        MediaUtils.instance.deleteAndScanFile(MyApp.AppHolder.getInstance(), file, ConvertFormat.GIF);
    }

    @Override public void onNoOutput() {
    }

    @Override public void onProgress(int progress) {
    }

    @Override public void onFinish() {
    }

    @Override public void onStatistics(e.c.a.q info) {
        k0.p.c.h.e(info, "info");
    }

    @Override public void onLog(e.c.a.g message) {
        k0.p.c.h.e(message, "message");
    }

    public ConvertCallback(EditFragment editFragment, String filePath) {
        this.editFragment = editFragment;
        this.filePath = filePath;
    }
}
