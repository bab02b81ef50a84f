/*
 * When the observed value is true, restarts the photo player on the view model's frame paths,
 * makes them the selected paths and clears the pending sticker, filter and effect; false or null
 * does nothing.
 */
package app.edit.actions

import androidx.lifecycle.Observer
import com.britetec.editorgif.ui.modules.edit.EditFragment

class EditFlagObserver<T> (val fragment: EditFragment) : Observer<T> {
    override fun onChanged(t: T) {
        // The cast throws if T carries a value that isn't a Boolean.
        val value = t as Boolean?
        if (value == true) {
            fragment.photoPlayer.reset()

            val images = fragment.viewModel.framePaths.value as ArrayList<String>
            fragment.viewModel.selectedPaths.value = images
            // Speed falls back to 10 when the view model has none.
            fragment.photoPlayer.start(
                images,
                fragment.onDoneAction,
                fragment.onCancelAction,
                false,
                fragment.viewModel.speed ?: 10f
            )
            // reset pending states
            fragment.viewModel.pendingSticker.value = null
            fragment.viewModel.pendingFilter.value = null
            fragment.viewModel.pendingEffect.value = null
        }
    }
}
