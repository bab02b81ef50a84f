/*
 * Runnable that, when run, launches a coroutine which closes the editor through the fragment's
 * activity.
 */
package com.britetec.editorgif.ui.modules.edit

import app.edit.actions.ListPhotoPlayer.PlayerListener.MediaUtils.launchCoroutine

class BackActionRunnable(private val fragment: EditFragment) : Runnable {
    override fun run() {
        launchCoroutine {
            fragment.baseActivity.closeEditor()
        }
    }
}
