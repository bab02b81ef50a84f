/*
 * Reads ffmpeg log lines about a source video and reacts to two kinds. A line containing frame=
 * stores the parsed frame number in the fragment's unusedCounter. A line that is exactly unknown
 * starts an ffmpeg conversion of outputPath into a new temporary MP4, scaled to 700 pixels wide at
 * 10 fps in yuv420p. In MODE_CUT_ADD the result goes to a FrameConvertCallback told how many frame
 * slots are left out of 200; every other mode hands it to the fragment's metadataCallback. The
 * other callbacks only null-check or do nothing.
 */
package app.cut.callback;

import android.net.Uri;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.britetec.editorgif.MyApp;
import com.britetec.editorgif.ui.modules.cut.CutVideoFragment;

import app.edit.actions.ListPhotoPlayer;
import app.files.FilePaths;
import app.ffmpeg.convert.ConvertCallback;
import app.ffmpeg.convert.FfmpegConverter;
import app.gallery.model.ExportFormat;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.Statistics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

/* compiled from: CutVideoFragment.kt */
public final class VideoInfoCallback implements ConvertCallback {
    public final /* synthetic */ CutVideoFragment fragment;

    public VideoInfoCallback(CutVideoFragment cutVideoFragment) {
        this.fragment = cutVideoFragment;
    }

    @Override // app.ffmpeg.convert.ConvertCallback
    public void onStart() {
    }

    @Override // app.ffmpeg.convert.ConvertCallback
    public void onError(Exception exception) {
    }

    @Override // app.ffmpeg.convert.ConvertCallback
    public void onInfo(Statistics convertInfo) {
        Intrinsics.checkNotNullParameter(convertInfo, "info");
    }

    @Override // app.ffmpeg.convert.ConvertCallback
    public void onConverted(File file) {
        Intrinsics.checkNotNullParameter(file, "convertedFile");
    }

    @Override // app.ffmpeg.convert.ConvertCallback
    public void onCancel() {
    }

    @Override // app.ffmpeg.convert.ConvertCallback
    public void onMessage(Log convertMessage) {
        Intrinsics.checkNotNullParameter(convertMessage, "message");
        CutVideoFragment cutVideoFragment = this.fragment;
        String line = convertMessage.getMessage();
        Intrinsics.checkNotNullExpressionValue(line, "message.message");
        int zeroCode = CutVideoFragment.ZERO_CODE;
        Objects.requireNonNull(cutVideoFragment);
        int frameCount = 0;
        // The match is case-sensitive, and a frame= line returns early, so it never reaches the
        // unknown check below.
        if (StringsKt.contains(line, "frame=", false)) {
            // This takes two passes: frameRegex picks the frame part of the line, then numberRegex
            // pulls digits from that part. If frameRegex finds nothing, numberRegex searches an
            // empty string, and with no number the counter is set to 0.
            MatchResult frameMatch = cutVideoFragment.frameRegex.find(line, 0);
            String str2 = "";
            if (frameMatch != null) {
                String group = frameMatch.getValue();
                Intrinsics.checkNotNullExpressionValue(group, "matchResult.group()");
                str2 = group;
            }
            MatchResult numberMatch = cutVideoFragment.numberRegex.find(str2, 0);
            if (numberMatch != null) {
                String group2 = numberMatch.getValue();
                Intrinsics.checkNotNullExpressionValue(group2, "matchResult.group()");
                frameCount = Integer.parseInt(group2);
            }
            // Each frame= line overwrites the counter, so it holds the value from the latest such
            // line.
            cutVideoFragment.unusedCounter = frameCount;
            return;
        }
        // Only exact equality to unknown starts a conversion; lines that merely contain it are
        // ignored.
        if (Intrinsics.areEqual(line, "unknown")) {
            ExportFormat format = ExportFormat.MP4;
            if (Intrinsics.areEqual(cutVideoFragment.mode, "MODE_CUT_ADD")) {
                // A null framePaths value counts as zero existing frames.
                List<String> paths = cutVideoFragment.getViewModel().framePaths.d();
                if (paths == null) {
                    paths = new ArrayList<>();
                }
                // These are the slots left under the 200-frame cap. For example, 150 existing
                // paths give 50, and 230 give -30, which is passed on unchanged.
                int size = 200 - paths.size();
                String videoPath = cutVideoFragment.outputPath;
                String str3 = cutVideoFragment.PATH_TEMP_VIDEO;
                Intrinsics.checkNotNullExpressionValue(str3, "PATH_TEMP_VIDEO");
                // The same temp path is both the ffmpeg output argument and the second argument to
                // convert.
                String newTempFilePath = FilePaths.newTempFilePath(str3, format);
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add("-i");
                // When the source has not been converted yet and isAndroid10 is true, outputPath
                // is parsed as a Uri. FFmpegKitConfig.getSafParameterForRead then turns it into a
                // parameter ffmpeg can read through the Storage Access Framework; otherwise the
                // raw path string goes to -i.
                if (!cutVideoFragment.converted && ListPhotoPlayer.PlayerListener.MediaUtils.isAndroid10()) {
                    MyApp myApp = MyApp.AppHolder.getInstance();
                    Uri parse = Uri.parse(videoPath);
                    Intrinsics.checkNotNullExpressionValue(parse, "Uri.parse(this)");
                    videoPath = FFmpegKitConfig.getSafParameterForRead(myApp, parse);
                }
                // The ultrafast preset trades file size for encoding speed.
                Collections.addAll(arrayList, videoPath, "-preset", "ultrafast", "-vf");
                // In ffmpeg, scale=700:-2 sets width 700 and keeps the aspect ratio (even height). The output
                // runs at 10 fps in yuv420p.
                Collections.addAll(arrayList, "scale=700:-2", "-r", "10", "-pix_fmt");
                arrayList.add("yuv420p");
                arrayList.add(newTempFilePath);
                FfmpegConverter.INSTANCE.convert(arrayList, newTempFilePath, new FrameConvertCallback(cutVideoFragment, size), -1);
            } else if (cutVideoFragment.unusedCounter <= 200) {
                String videoPath2 = cutVideoFragment.outputPath;
                String str4 = cutVideoFragment.PATH_TEMP_VIDEO;
                Intrinsics.checkNotNullExpressionValue(str4, "PATH_TEMP_VIDEO");
                String newTempFilePath2 = FilePaths.newTempFilePath(str4, format);
                ArrayList<String> arrayList2 = new ArrayList<>();
                arrayList2.add("-i");
                if (!cutVideoFragment.converted && ListPhotoPlayer.PlayerListener.MediaUtils.isAndroid10()) {
                    MyApp myApp2 = MyApp.AppHolder.getInstance();
                    Uri parse2 = Uri.parse(videoPath2);
                    Intrinsics.checkNotNullExpressionValue(parse2, "Uri.parse(this)");
                    videoPath2 = FFmpegKitConfig.getSafParameterForRead(myApp2, parse2);
                }
                Collections.addAll(arrayList2, videoPath2, "-preset", "ultrafast", "-vf");
                Collections.addAll(arrayList2, "scale=700:-2", "-r", "10", "-pix_fmt");
                arrayList2.add("yuv420p");
                arrayList2.add(newTempFilePath2);
                FfmpegConverter.INSTANCE.convert(arrayList2, newTempFilePath2, cutVideoFragment.metadataCallback, -1);
            } else {
                String videoPath3 = cutVideoFragment.outputPath;
                String str5 = cutVideoFragment.PATH_TEMP_VIDEO;
                Intrinsics.checkNotNullExpressionValue(str5, "PATH_TEMP_VIDEO");
                String newTempFilePath3 = FilePaths.newTempFilePath(str5, format);
                ArrayList<String> arrayList3 = new ArrayList<>();
                arrayList3.add("-i");
                if (!cutVideoFragment.converted && ListPhotoPlayer.PlayerListener.MediaUtils.isAndroid10()) {
                    // This is the same Android 10 Uri handling as above, done in one expression.
                    videoPath3 = FFmpegKitConfig.getSafParameterForRead(MyApp.AppHolder.getInstance(), Uri.parse(videoPath3));
                }
                arrayList3.add(videoPath3);
                arrayList3.add("-preset");
                arrayList3.add("ultrafast");
                arrayList3.add("-vf");
                Collections.addAll(arrayList3, "scale=700:-2", "-r", "10", "-pix_fmt");
                arrayList3.add("yuv420p");
                arrayList3.add(newTempFilePath3);
                FfmpegConverter.INSTANCE.convert(arrayList3, newTempFilePath3, cutVideoFragment.metadataCallback, -1);
            }
        }
    }

    @Override // app.ffmpeg.convert.ConvertCallback
    public void onProgress(int progress) {
    }

    @Override // app.ffmpeg.convert.ConvertCallback
    public void onFinish() {
    }
}
