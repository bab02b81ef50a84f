/*
 * Handles exit-dialog buttons: confirming dismisses the dialog, stops any running export, closes
 * the editor and navigates up, while cancelling only dismisses.
 */
package com.britetec.editorgif.ui.modules.edit

import androidx.navigation.fragment.findNavController
import com.arthenica.ffmpegkit.FFmpegKit
import app.ui.dialog.ExitDialog
import app.edit.actions.ListPhotoPlayer.PlayerListener.MediaUtils.launchCoroutine

class ExitsDialogListener(private val fragment: EditFragment) : ExitDialog.ExitDialogListener {
    override fun onConfirm() {
        launchCoroutine {
            fragment.exitDialog?.dismiss()
            if (fragment.isExporting) {
                val player = fragment.photoPlayer
                // FFmpegKit.cancel() without a session id cancels all running sessions; the export
                // job is cancelled next, then the player is reset.
                FFmpegKit.cancel()
                player.exportJob?.cancel()
                fragment.photoPlayer.reset()
            }
            fragment.baseActivity.closeEditor()

        }
        // Runs immediately, without waiting for the launched coroutine to finish.
        fragment.findNavController().navigateUp()
    }

    override fun onCancel() {
        fragment.exitDialog?.dismiss()
    }
}
