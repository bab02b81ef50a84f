/*
 * Handles choosing camera-to-GIF: if permissionMode is 2, asks BaseActivity to check permissions,
 * passing two CameraNavAction objects (0 and 1) that wrap this action; otherwise it sets mode to
 * CAMERA_TO_GIF.
 */
package app.edit.actions

import app.ui.home.SelectGifMode
import com.britetec.editorgif.BaseActivity
import com.britetec.editorgif.ui.modules.edit.SelectGifFragment
import unnamed.CameraNavAction

class CameraSelectAction(val fragment: SelectGifFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.permissionMode == 2) {
            (fragment.activity as BaseActivity).checkPermissions(
                true, CameraNavAction(0, this), CameraNavAction(1, this)
            )
        } else {
            fragment.viewModel.mode.value = SelectGifMode.CAMERA_TO_GIF
        }
    }

}
