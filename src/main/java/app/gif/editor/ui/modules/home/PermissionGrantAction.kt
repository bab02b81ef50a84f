package app.gif.editor.ui.modules.home

import app.ui.home.HomePagerSetup
import com.britetec.editorgif.ui.modules.home.HomeFragment

/**
 * Storage granted: the home pager gets its pages.
 */
class PermissionGrantAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        HomePagerSetup(fragment).invoke()
    }
}
