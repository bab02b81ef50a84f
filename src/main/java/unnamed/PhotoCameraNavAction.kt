package unnamed

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.britetec.editorgif.BaseActivity
import com.britetec.editorgif.R
import com.britetec.editorgif.ui.modules.photo.PhotoToGifFragment

class PhotoCameraNavAction(
  private val switchingId: Int,
  private val owner: Any?
) : Function0<Unit> {
  override fun invoke() {
    // The value 0 opens the camera to add a photo picture, and 1 opens the app details. Any other
    // switchingId throws.
    when (switchingId) {
      0 -> {
        val bundle = bundleOf("CAMERA_MODE" to "MODE_ADD_PHOTO_PICTURE")
        (owner as PhotoToGifFragment).findNavController()
          .navigate(R.id.action_photoToGifFragment_to_cameraFragment, bundle)
      }
      1 -> ((owner as PhotoToGifFragment).mainActivity as BaseActivity).openAppDetails()
      else -> throw NullPointerException()
    }
  }
}
