package unnamed

import android.widget.Toast
import com.britetec.editorgif.BaseActivity
import com.britetec.editorgif.R
import app.ui.home.HomeActionObserver
import androidx.navigation.fragment.findNavController
import java.io.File

// Click handlers of the home screen; `kind` selects the action.
class HomeFragmentAction(@JvmField val kind: Int, @JvmField val owner: Any): () ->  Unit {
    override fun invoke() {
        // Even kinds 0 to 8 all open app settings and odd kinds each lead to a different screen;
        // any kind outside 0..9 throws NullPointerException.
        when(kind){
            0 -> ((owner as HomeActionObserver).fragment.activity as BaseActivity).openAppSettings()
            1 -> {
                (owner as HomeActionObserver).fragment.findNavController()
                    .navigate(R.id.action_homeFragment_to_photoToGifFragment, null)
            }
            2 -> ((owner as HomeActionObserver).fragment.activity as BaseActivity).openAppSettings()
            3 -> {
                (owner as HomeActionObserver).fragment.findNavController()
                    .navigate(R.id.action_homeFragment_to_videoToGifFragment, null)
            }
            4 -> ((owner as HomeActionObserver).fragment.activity as BaseActivity).openAppSettings()
            5 -> {
                (owner as HomeActionObserver).fragment.findNavController()
                    .navigate(R.id.action_homeFragment_to_myStudioFragment, null)
            }
            6 -> ((owner as HomeActionObserver).fragment.activity as BaseActivity).openAppSettings()
            7 -> {
                // The blank check comes first so the `!!` on the second read runs only after a
                // non-blank path. A missing file shows a toast and stays on home instead of
                // opening the preview.
                if ((owner as HomeActionObserver).fragment.homeViewModel.selectedFilePath.value.isNullOrBlank() || !File(owner.fragment.homeViewModel.selectedFilePath.value!!).exists()) {
                    Toast.makeText(owner.fragment.requireContext(), owner.fragment.getString(R.string.file_not_exist), Toast.LENGTH_SHORT)
                        .show()
                } else {
                    owner.fragment.findNavController()
                        .navigate(R.id.action_homeFragment_to_myStudioPreviewFragmnet, null)
                }
            }
            8 -> ((owner as HomeActionObserver).fragment.activity as BaseActivity).openAppSettings()
            9 -> {
                (owner as HomeActionObserver).fragment.findNavController()
                    .navigate(R.id.action_homeFragment_to_dowloadedFragment, null)
            }
            else -> throw NullPointerException()
        }
    }
}
