package app.edit.actions

import app.ui.home.SelectGifMode
import com.britetec.editorgif.BaseActivity
import com.britetec.editorgif.ui.modules.edit.SelectGifFragment
import unnamed.SelectGifAction

/**
 * Permission mode 2 goes through checkPermissions first, passing this action to both outcomes.
 * Otherwise it enters video mode.
 */
class VideoSelectAction(val fragment: SelectGifFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.permissionMode == 2) {
            (fragment.activity as BaseActivity).checkPermissions(
                true, SelectGifAction(0, this), SelectGifAction(1, this)
            )
        } else {
            fragment.viewModel.mode.value = SelectGifMode.VIDEO_TO_GIF
        }
    }

}
