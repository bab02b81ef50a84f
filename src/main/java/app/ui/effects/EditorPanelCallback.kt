package app.ui.effects

import com.britetec.editorgif.ui.modules.edit.EditFragment

/**
 * What the editor's tool panels call on it, each on the editor; Java sees them as
 * onX(EditFragment, value). The last three are the forms the panels' listeners call.
 */
interface EditorPanelCallback {
    fun EditFragment.onRotatePreview(type: Int)

    fun EditFragment.onSbSpeedChange(speed: Int)

    fun EditFragment.onEffectChange(effect: Int)

    fun EditFragment.onSelectRatioCrop(ratio: Int)

    /** The kept frames: start to end, end exclusive. */
    fun EditFragment.onTrimChange(start: Int, end: Int)

    fun onCropRatioSelected(fragment: EditFragment, ratio: Int) = fragment.onSelectRatioCrop(ratio)

    fun onEditModeSelected(fragment: EditFragment, type: Int) = fragment.onRotatePreview(type)

    fun onEffectSelected(fragment: EditFragment, position: Int) = fragment.onEffectChange(position)
}
