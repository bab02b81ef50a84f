/*
 * On invoke, asks the hosting BaseActivity to open app settings; the cast throws for other
 * activities.
 */
package app.edit.actions

import com.britetec.editorgif.BaseActivity
import com.britetec.editorgif.ui.modules.edit.SelectGifFragment

class SelectGifBackAction(val fragment: SelectGifFragment) : () -> Unit {
    override fun invoke() {
        (fragment.activity as BaseActivity).openAppSettings()
    }

}
