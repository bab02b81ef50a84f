/*
 * Handles choosing photo-to-GIF: if permissionMode is 2, asks BaseActivity to check permissions
 * with two SelectGifNavAction objects (0 and 1) that wrap this action; otherwise it empties the
 * photo selection and sets mode to PHOTO_TO_GIF.
 */
package app.edit.actions

import app.ui.home.SelectGifMode
import com.britetec.editorgif.BaseActivity
import com.britetec.editorgif.ui.modules.edit.SelectGifFragment
import unnamed.SelectGifNavAction

class PhotoSelectAction(val fragment: SelectGifFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.permissionMode == 2) {
            (fragment.activity as BaseActivity).checkPermissions(
                true, SelectGifNavAction(0, this), SelectGifNavAction(1, this)
            )
        } else {
            // The !! throws if the list has no value yet.
            fragment.viewModel.listPhotoSelected.value!!.clear()
            fragment.viewModel.mode.value = SelectGifMode.PHOTO_TO_GIF
        }
    }

}
