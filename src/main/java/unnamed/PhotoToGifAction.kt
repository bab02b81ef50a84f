/*
 * Handles clicks in the photo picker by casting `owner` to a PhotoToGifFragment and branching on
 * `kind`. Kind 0 goes back and kind 1 toggles the bucket menu. Kind 2 runs a permission check with
 * two camera callbacks. Kind 3 copies the chosen photos' paths into the view model and leaves the
 * screen. Any other kind throws.
 */
package unnamed

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.britetec.editorgif.R
import com.britetec.editorgif.data.models.SelectedPhoto
import com.britetec.editorgif.ui.modules.photo.PhotoToGifFragment

// Click handlers of the photo picker; `kind` selects the action.
class PhotoToGifAction(@JvmField val kind: Int, @JvmField val owner: Any): (View) -> Unit{
    override fun invoke(p1: View) {
        when(kind){
            0 -> {
                (owner as PhotoToGifFragment).navigateBack()
            }
            1 -> {
                val fragment = owner as PhotoToGifFragment
                // The menu is animated to the opposite of its current state, so repeated clicks
                // alternate between open and closed.
                when (fragment.menuState) {
                    PhotoToGifFragment.BucketMenuState.OPEN -> {
                        fragment.animateMenu(PhotoToGifFragment.BucketMenuState.CLOSE)
                    }
                    PhotoToGifFragment.BucketMenuState.CLOSE -> {
                        fragment.animateMenu(PhotoToGifFragment.BucketMenuState.OPEN)
                    }
                }
            }
            2 -> {
                val fragment = owner as PhotoToGifFragment
                fragment.mainActivity.checkPermissions(false, PhotoCameraNavAction(0, fragment),PhotoCameraNavAction(1, fragment))
            }
            3 -> {
                val fragment = owner as PhotoToGifFragment
                // If photosData is null or empty, confirming does nothing.
                if (!fragment.viewModel.photosData.d().isNullOrEmpty()) {
                    // With the "KEY_ADD_PHOTO" launch action, the picker returns with navigateUp
                    // and marks the selection as changed. Otherwise it clears the view model and
                    // navigates forward to the edit screen.
                    if (fragment.launchAction == "KEY_ADD_PHOTO") {
                        fragment.selectedPaths.clear()
                        // The path list is rebuilt in the photo order, so photos with paths a and
                        // b give [a, b].
                        fragment.selectedPhotos = fragment.viewModel.photosData.d() as ArrayList<SelectedPhoto>
                        for (item in fragment.selectedPhotos) {
                            fragment.selectedPaths.add(item.path)
                        }
                        // The rebuilt list is handed to pathsData through `i` before navigating,
                        // so the next screen can read it.
                        fragment.viewModel.pathsData.i(fragment.selectedPaths)
                        fragment.viewModel.selectionChanged = true
                        NavHostFragment.findNavController(fragment).navigateUp()
                    } else {
                        // clearData runs before photosData is read again below, so the list taken
                        // next is whatever photosData holds after clearing.
                        fragment.viewModel.clearData()
                        fragment.selectedPaths.clear()
                        fragment.selectedPhotos = fragment.viewModel.photosData.d() as ArrayList<SelectedPhoto>
                        for (item in fragment.selectedPhotos) {
                            fragment.selectedPaths.add(item.path)
                        }
                        fragment.viewModel.pathsData.i(fragment.selectedPaths)
                        NavHostFragment.findNavController(fragment)
                            .navigate(R.id.action_photoToGifFragment_to_editFragment, null)
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
