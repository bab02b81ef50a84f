/*
 * Zero-argument action chosen by kind: kind 0 opens the save dialog with a computed output size,
 * kind 1 opens app settings, and any other kind throws; target must be an EditFragment.
 */
package com.britetec.editorgif.ui.modules.edit

import android.widget.Toast
import com.britetec.editorgif.MyApp
import com.britetec.editorgif.R
import com.britetec.editorgif.ui.widgets.seekbar.IndicatorSeekBar
import app.edit.actions.ExportCallback
import app.edit.actions.GifGenerator
import app.ui.dialog.SaveDialog

class SizeDialogAction(
    private val kind: Int,
    private val target: Any,
) : () -> Unit {
    override fun invoke() = when (kind) {
        0 -> {
            val fragment = target as EditFragment

            // Reset the preview scale before computing the output size
            fragment.previewScale = 1f

            val player = fragment.photoPlayer
            val srcW = player.maxWidth
            val srcH = player.maxHeight

            // Toast then Unit keeps both branches returning Unit.
            if (srcW == 0 || srcH == 0) {
                Toast.makeText(MyApp.getInstance(), "Error!!", Toast.LENGTH_SHORT).show()
                Unit
            } else {
                // Always 1f here, since previewScale was reset just above.
                val scale = fragment.previewScale

                val outSize = GifGenerator.computeSize(
                    srcW, srcH, scale, player.cropRect, player.rotation
                )

                val ctx = fragment.requireContext()
                val dialog = SaveDialog(ctx).also { fragment.saveDialog = it }
                // Label shows source size, e.g. 1080x1920; outSize goes only to the export
                // callback.
                dialog.sizeText = "${srcW}x${srcH}"
                dialog.listener = ExportCallback(fragment, outSize)
                // Size slider starts at 100 when the view is found.
                dialog.findViewById<IndicatorSeekBar>(R.id.sb_size)?.setProgress(100f)
                dialog.show()
            }
        }
        1 -> {
            val fragment = target as EditFragment
            fragment.baseActivity.openAppSettings()
        }
        else -> throw NullPointerException()
    }
}
