/*
 * Handles an FFmpegKit cut run for CutVideoFragment: statistics reports cancel the run once the
 * frame count reaches cancelThreshold, and onFinish gathers the frame files tagged with timeTag
 * from folderPath, adds them to the view model's selected paths and opens the edit screen. The
 * other callbacks do nothing.
 */
package app.cut.callback

import androidx.navigation.fragment.NavHostFragment
import app.ffmpeg.convert.ConvertCallback
import com.arthenica.ffmpegkit.FFmpegKit
import com.britetec.editorgif.R
import com.britetec.editorgif.ui.modules.cut.CutVideoFragment
import com.arthenica.ffmpegkit.Log as g
import com.arthenica.ffmpegkit.Statistics as q
import java.io.File

class CutVideoListener(
    val fragment: CutVideoFragment,
    val cancelThreshold: Int,
    val folderPath: String,
    val timeTag: Long
) : ConvertCallback {
    override fun onStart() {

    }

    override fun onFailure(e: java.lang.Exception?) {

    }

    override fun onProgress(i: Int) {

    }

    override fun onStatistics(info: q) {
        // With cancelThreshold 100, the first report at frame 100 or later cancels the run, even
        // if a report jumps past 100.
        if (info.videoFrameNumber >= cancelThreshold) {
            FFmpegKit.cancel()
        }
    }

    override fun onSuccess(convertedFile: File) {

    }

    override fun onFinish() {
        // The LiveData value is set and navigation happens here, and both must run on the main
        // thread.
        fragment.requireActivity().runOnUiThread {
            val folder = File(folderPath)
            val tag = timeTag.toString()
            // The cast assumes the current value is an ArrayList; frames are added to that same
            // list, after any paths it already holds.
            val paths = fragment.viewModel.selectedPaths.value as ArrayList<String>
            // collect the frames written for this time tag, up to 200
            // in frame order (t_<tag>_1.jpg, t_<tag>_2.jpg, ...): the listing's own order is unspecified
            folder.listFiles()?.sortedBy { it.name.substringAfterLast('_').substringBefore('.').toIntOrNull() }?.forEach {
                if (it.isFile && it.name.contains("t_${tag}_")) {
                    // Once 200 paths are held, later frames are skipped, but the loop still runs
                    // to the end.
                    if (paths.size < 200)
                        paths.add(it.absolutePath)
                }
            }
            // The same list is assigned again so observers are notified of the change.
            fragment.viewModel.selectedPaths.value = paths
            NavHostFragment.findNavController(fragment).navigate(
                R.id.action_cutVideoFragment_to_editFragment_from_add, null
            )
        }
    }

    override fun onLog(message: g) {

    }

    override fun onNoOutput() {

    }

}
