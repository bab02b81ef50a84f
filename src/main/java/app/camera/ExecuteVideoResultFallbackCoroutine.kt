package app.camera

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.britetec.editorgif.R
import com.britetec.editorgif.ui.modules.camera.CameraFragment
import kotlinx.coroutines.CoroutineScope

/** Opens the cut screen with the recorded clip, as a video picked from the list would. */
class ExecuteVideoResultFallbackCoroutine(private val fragment: CameraFragment, private val videoPath: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.findNavController().navigate(
            R.id.action_cameraFragment_to_cutVideoFragment,
            bundleOf("KEY_CUT_VIDEO_PATH" to videoPath)
        )
    }
}
