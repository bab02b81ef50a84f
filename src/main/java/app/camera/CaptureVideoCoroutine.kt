package app.camera

import com.britetec.editorgif.R
import com.britetec.editorgif.ui.modules.camera.CameraFragment
import com.otaliastudios.cameraview.CameraView
import kotlinx.coroutines.CoroutineScope

/** A capture click while the camera is busy: ends the recording. */
class CaptureVideoCoroutine(private val fragment: CameraFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.findCachedView(R.id.textureView) as CameraView?)?.stopVideo()
    }
}
