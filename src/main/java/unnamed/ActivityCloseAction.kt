/*
 * Runs one of two actions on the activity behind a permission dialog's fragment, chosen by kind: 0
 * finishes it, 1 asks for permissions again.
 */
package unnamed

import com.britetec.editorgif.BaseActivity
import app.ui.home.PermissionDialogAction

class ActivityCloseAction(
    private val kind : Int,
    private val target: Any
) : Function0<Unit> {
    override fun invoke() {
        // Any other kind does nothing.
        when (kind) {
            0 -> {
                val tab = target as PermissionDialogAction
                tab.fragment.activity?.finish()
            }
            1 -> {
                val tab = target as PermissionDialogAction
                (tab.fragment.activity as BaseActivity).askPermissions()
            }
        }
    }
}
