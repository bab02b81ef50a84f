/*
 * Runs one of two actions, picked by switchingId, for an owner that must be a CameraSelectAction
 * or the cast throws. Id 0 navigates its fragment to the camera screen with a CAMERA_MODE argument
 * for adding video. Id 1 opens app details through the base activity, and any other id throws.
 */
package unnamed

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.britetec.editorgif.BaseActivity
import com.britetec.editorgif.R
import app.edit.actions.CameraSelectAction

class CameraNavAction(
  private val switchingId: Int,
  private val owner: Any?
) : Function0<Unit> {
  override fun invoke() {
    when (switchingId) {
      0 -> {
        val bundle = bundleOf("CAMERA_MODE" to "MODE_ADD_VIDEO")
        (owner as CameraSelectAction).fragment.findNavController()
          .navigate(R.id.action_selectGifFragment_to_cameraFragment, bundle)
      }
      1 -> {
        val fragment = (owner as CameraSelectAction).fragment
        (fragment.getMainActivity() as BaseActivity).openAppDetails()
      }
      else -> throw NullPointerException()
    }
  }
}
