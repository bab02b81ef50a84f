package unnamed

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.britetec.editorgif.BaseActivity
import com.britetec.editorgif.R
import com.britetec.editorgif.ui.modules.video.VideoToGifFragment

/**
 * kind 0 opens the camera in video mode and kind 1 asks for permissions. target must be a
 * VideoToGifFragment.
 */
class VideoToGifNavigationAction(
    private val kind: Int,
    private val target: Any?
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val tab = target as VideoToGifFragment
                // The camera destination receives CAMERA_MODE set to MODE_VIDEO.
                val bundle = bundleOf(
                    "CAMERA_MODE" to "MODE_VIDEO"
                )
                tab.findNavController()
                    .navigate(R.id.action_videoToGifFragment_to_cameraFragment, bundle)
            }

            1 -> {
                // The host activity must be a BaseActivity, or the cast throws.
                val tab = target as VideoToGifFragment
                (tab.requireActivity() as BaseActivity).askPermissions()
            }
        }
    }
}
