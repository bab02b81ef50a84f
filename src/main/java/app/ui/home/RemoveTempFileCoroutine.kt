package app.ui.home

import app.files.TempDirectories
import kotlinx.coroutines.CoroutineScope

/**
 * Empties the app's temp folders: frames, added GIF frames and cut videos left by earlier edits.
 */
class RemoveTempFileCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listOf(
            TempDirectories.getTempDir(), TempDirectories.getTempAddGifDir(), TempDirectories.getTempVideoDir(),
            TempDirectories.getTempGifDir(), TempDirectories.getTempPhotoDir()
        ).forEach { dir -> dir.listFiles()?.forEach { if (it.isFile) it.delete() } }
    }
}
