package app.cut.callback;

import android.widget.Toast;

import com.britetec.editorgif.MyApp;
import com.britetec.editorgif.ui.modules.cut.CutVideoFragment;

import app.files.FilePaths;
import app.ffmpeg.convert.ConvertCallback;
import app.ffmpeg.convert.FfmpegConverter;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.Statistics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

/* compiled from: CutVideoFragment.kt */
public final class FrameConvertCallback implements ConvertCallback {
    /**
     * Handles the first conversion in add mode. On success it starts a second ffmpeg run that
     * splits the result into JPEG frames.
     */
    public final /* synthetic */ CutVideoFragment fragment;
    /**
     * This is passed on to CutVideoListener. From VideoInfoCallback it is 200 minus the existing
     * frame count, and it can be negative.
     */
    public final /* synthetic */ int frameIndex;

    public FrameConvertCallback(CutVideoFragment cutVideoFragment, int frameIndex) {
        this.fragment = cutVideoFragment;
        this.frameIndex = frameIndex;
    }

    @Override // app.ffmpeg.convert.ConvertCallback
    public void onStart() {
        // UI work is posted through runOnUiThread because this callback does not run on a fixed
        // thread.
        this.fragment.requireActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                CutVideoFragment cutVideoFragment = FrameConvertCallback.this.fragment;
                int zeroCode = CutVideoFragment.ZERO_CODE;
                cutVideoFragment.onConvertStarted();
            }
        });
    }

    @Override // app.ffmpeg.convert.ConvertCallback
    public void onFailure(Exception exception) {
        this.fragment.requireActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (FrameConvertCallback.this.fragment.isAdded()) {
                    // The toast uses the application instance and is skipped if that instance is
                    // null.
                    MyApp app = MyApp.AppHolder.getInstance();
                    if (app != null) {
                        Toast.makeText(app, "Encode Failed", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override // app.ffmpeg.convert.ConvertCallback
    public void onStatistics(Statistics convertInfo) {
        Intrinsics.checkNotNullParameter(convertInfo, "info");
    }

    @Override // app.ffmpeg.convert.ConvertCallback
    public void onSuccess(File file) {
        Intrinsics.checkNotNullParameter(file, "convertedFile");
        CutVideoFragment cutVideoFragment = this.fragment;
        String absolutePath = file.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "convertedFile.absolutePath");
        String photoPath = cutVideoFragment.PATH_TEMP_PHOTO;
        Intrinsics.checkNotNullExpressionValue(photoPath, "PATH_TEMP_PHOTO");
        String folder = FilePaths.getFolder(photoPath);
        // One timestamp names every frame of this run, and it is handed to the listener so it can
        // find them. For example, the first frames are t_<millis>_1.jpg and t_<millis>_2.jpg in
        // the folder.
        long currentTimeMillis = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder(folder).append("t_");
        builder.append(currentTimeMillis);
        builder.append("_%d.jpg");
        String sb = builder.toString();
        ArrayList<String> arrayList = new ArrayList<>();
        // In ffmpeg, -q:v 2 asks for high JPEG quality on a 2–31 scale where lower is better.
        Collections.addAll(arrayList, "-i", absolutePath, "-q:v", "2");
        arrayList.add(sb);
        // The output path argument is empty because the output is the numbered pattern added
        // above.
        FfmpegConverter.INSTANCE.convert(arrayList, "", new CutVideoListener(cutVideoFragment, this.frameIndex, folder, currentTimeMillis), -1);
    }

    @Override // app.ffmpeg.convert.ConvertCallback
    public void onNoOutput() {
    }

    @Override // app.ffmpeg.convert.ConvertCallback
    public void onLog(Log convertMessage) {
        Intrinsics.checkNotNullParameter(convertMessage, "message");
    }

    @Override // app.ffmpeg.convert.ConvertCallback
    public void onProgress(int progress) {
    }

    @Override // app.ffmpeg.convert.ConvertCallback
    public void onFinish() {
    }
}
