/*
 * Handles a chosen path after stopping the playback view. When targetSpeed differs from
 * originalSpeed and is not zero, it shows a loading message and reads the first stream's frame
 * rate. It then sets sourceRatio, targetRatio and ptsFactor on the fragment and starts a setpts
 * conversion into a new GIF-folder file, with ConvertCallback receiving the result. Otherwise the
 * path goes straight to EditFragment.loadResult. In both cases RateDialogTask is then posted.
 */
package app.edit.actions;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.britetec.editorgif.MyApp;
import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.edit.EditFragment;
import com.luza.pickingimagesbar.ImagesPickerBar;

import app.files.FilePaths;
import app.ffmpeg.convert.FfmpegConverter;
import app.gallery.model.ExportFormat;
import app.gallery.model.MediaSourceType;
import ext.sticker.core.ComparatorUtils;
import shared.text.StringBuilders;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VideoPathHandler extends k0.p.c.i implements k0.p.b.l<String, k0.k> {
    public final EditFragment fragment;

    public VideoPathHandler(EditFragment editFragment) {
        super(1);
        this.fragment = editFragment;
    }

    @Override
    public Object b(Object obj) {
        String str = (String) obj;
        k0.p.c.h.e(str, "path");
        this.fragment.playbackView.stop();
        EditFragment editFragment = this.fragment;
        float original = editFragment.originalSpeed;
        float target = editFragment.targetSpeed;
        if (original != target && target != 0.0f) {
            String mesg = editFragment.getString(R.string.waiting_for);
            k0.p.c.h.d(mesg, "getString(R.string.waiting_for)");
            EditFragment.showLoading(editFragment, mesg);
            EditFragment editFragment2 = this.fragment;
            Float frate = editFragment2.getViewModel().getFps();
            // The view model's fps, or 10 when it has none, is used only as the -r output rate and
            // truncated to an int, so 12.5 becomes 12.
            float f = frate != null ? frate.floatValue() : 10.0f;
            // With an empty path the rate is not read, and the ratios keep whatever values the
            // fragment already held.
            if (str.length() > 0) {
                // Probe the source to read its real frame rate
                e.c.a.k job = new e.c.a.k(new String[]{"-v", "error", "-hide_banner", "-print_format", "json", "-show_format", "-show_streams", "-i", str});
                FFmpegKitConfig.c(job, 5000);
                k0.p.c.h.d(job, "FFprobeKit.getMediaInformation(path)");
                e.c.a.j jVar = job.p;
                int durationMs = editFragment2.playbackView.durationMs;
                int pad_len = ImagesPickerBar.PAD_LENGTH;
                // Whole seconds, truncated: 2500 ms gives 2.
                editFragment2.durationSeconds = (int) (((long) durationMs) / ((long) 1000));
                k0.p.c.h.d(jVar, "info");
                Object obj0 = jVar.a.get(0);
                k0.p.c.h.d(obj0, "info.streams[0]");
                // Both parts around the slash are parsed later: "25/1" gives 25, "30000/1001" 29.97.
                String real_fr = ((e.c.a.s) obj0).a();
                k0.p.c.h.d(real_fr, "info.streams[0].realFrameRate");
                String[] fr_delims = {"/"};
                k0.p.c.h.e(real_fr, "$this$split");
                k0.p.c.h.e(fr_delims, "delimiters");
                String tmp_fr = real_fr;
                String delim = fr_delims[0];
                List fr_parts;
                if ((delim.length() == 0) ? true : false) {
                    List delim_list = ComparatorUtils.d(fr_delims);
                    k0.u.b match_fr = new k0.u.b(tmp_fr, 0, 0, (k0.p.b.p) new k0.u.j(delim_list, false));
                    k0.p.c.h.e(match_fr, "$this$asIterable");
                    k0.t.d curFrameRate = new k0.t.d(match_fr);
                    ArrayList pass_up = new ArrayList(ComparatorUtils.j(curFrameRate, 10));
                    Iterator curMatch = curFrameRate.iterator();
                    while (curMatch.hasNext()) {
                        k0.r.a rng = (k0.r.c) curMatch.next();
                        k0.p.c.h.e(tmp_fr, "$this$substring");
                        k0.p.c.h.e(rng, "range");
                        pass_up.add(tmp_fr.subSequence(Integer.valueOf(rng.f).intValue(), Integer.valueOf(rng.g).intValue() + 1).toString());
                    }
                    fr_parts = pass_up;
                } else {
                    // Split on every occurrence of the delimiter
                    int idx = k0.u.i.e(tmp_fr, delim, 0, false);
                    if (idx != -1) {
                        fr_parts = new ArrayList(10);
                        int end_idx = 0;
                        // Each piece runs from the end of the previous slash to the next one. The
                        // text after the last slash is added once the loop ends, so "30000/1001"
                        // gives "30000" and "1001".
                        do {
                            fr_parts.add(tmp_fr.subSequence(end_idx, idx).toString());
                            end_idx = delim.length() + idx;
                            idx = k0.u.i.e(tmp_fr, delim, end_idx, false);
                        } while (idx != -1);
                        fr_parts.add(tmp_fr.subSequence(end_idx, tmp_fr.length()).toString());
                    } else {
                        fr_parts = ComparatorUtils.B(tmp_fr.toString());
                    }
                }
                // A rate without a slash, such as "25", is used as it is. A part that is not a
                // number makes parseFloat throw NumberFormatException.
                float realFrRate = Float.parseFloat((String) fr_parts.get(0));
                if (fr_parts.size() > 1) {
                    realFrRate /= Float.parseFloat((String) fr_parts.get(1));
                }
                float f2 = durationMs / 1000.0f;
                // The duration cancels out later, so ptsFactor equals the real rate divided by
                // targetSpeed. Example: 4000 ms at 25 fps gives 0.16, a target of 10 gives 0.4,
                // and 0.4 / 0.16 is 2.5.
                editFragment2.sourceRatio = f2 / realFrRate;
                editFragment2.targetRatio = f2 / editFragment2.targetSpeed;
            }
            ComparatorUtils.J(null, new ChangeSpeedDelayJob(null), 1, null);
            float f3 = editFragment2.sourceRatio;
            // A sourceRatio of zero starts no conversion.
            if (f3 != 0.0f) {
                editFragment2.ptsFactor = editFragment2.targetRatio / f3;
                String file_speed = FilePaths.getFileChildFolder(MyApp.Companion.getInstance(), MediaSourceType.GIFStudio, ExportFormat.GIF);
                ArrayList arrayList = new ArrayList();
                arrayList.add("-i");
                arrayList.add(str);
                arrayList.add("-filter_complex");
                // A factor above 1 stretches the timestamps, so 2.5 makes playback 2.5 times
                // longer; -r then resamples the output to f frames a second.
                arrayList.add(StringBuilders.create("setpts=PTS*").append(editFragment2.ptsFactor).toString());
                arrayList.add("-r");
                arrayList.add(String.valueOf((int) f));
                arrayList.add(file_speed);
                FfmpegConverter.INSTANCE.convert(arrayList, file_speed, new ConvertCallback(editFragment2, str), -1);
            }
        } else {
            EditFragment.loadResult(editFragment, str);
        }
        // Posted right away on both branches, without waiting for the conversion to end.
        this.fragment.S0().runOnUiThread(new RateDialogTask(this));
        return k0.k.a;
    }

}
