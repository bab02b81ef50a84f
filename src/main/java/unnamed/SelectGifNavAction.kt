package unnamed

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.britetec.editorgif.BaseActivity
import com.britetec.editorgif.R
import app.edit.actions.PhotoSelectAction

class SelectGifNavAction(
  private val switchingId: Int,
  private val owner: Any?
) : Function0<Unit> {
  override fun invoke() {
    // The value 0 opens the photo-to-GIF screen with the add-photo key, and 1 opens the app
    // details. Any other switchingId throws.
    when (switchingId) {
      0 -> {
        val bundle = bundleOf("KEY_ADD_PHOTO" to "KEY_ADD_PHOTO")
        (owner as PhotoSelectAction).fragment.findNavController()
          .navigate(R.id.action_selectGifFragment_to_photoToGifFragment, bundle)
      }
      1 -> {
        val fragment = (owner as PhotoSelectAction).fragment
        (fragment.getMainActivity() as BaseActivity).openAppDetails()
      }
      else -> throw NullPointerException()
    }
  }
}
