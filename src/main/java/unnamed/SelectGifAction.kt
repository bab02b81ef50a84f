/*
 * Runs actions of the media type chooser, casting `owner` to a VideoSelectAction. Kind 0 opens the
 * video-to-gif screen with a bundle, kind 1 opens the app settings, and any other kind throws.
 */
package unnamed

import com.britetec.editorgif.BaseActivity
import com.britetec.editorgif.R
import app.edit.actions.VideoSelectAction
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

// Actions of the media type chooser; `kind` selects the action.
class SelectGifAction(@JvmField val kind: Int, @JvmField val owner: Any): () -> Unit{
    override fun invoke() {
        when(kind){
            0 -> {
                // The key and value are both "KEY_ADD_VIDEO", so the target screen can detect this
                // launch by the key alone.
                val bundle = bundleOf("KEY_ADD_VIDEO" to "KEY_ADD_VIDEO")
                (owner as VideoSelectAction).fragment.findNavController()
                    .navigate(R.id.action_selectGifFragment_to_videoToGifFragment, bundle)
            }
            1 -> {
                ((owner as VideoSelectAction).fragment.baseActivity as BaseActivity).openAppSettings()
            }
            else -> throw NullPointerException()
        }
    }
}
