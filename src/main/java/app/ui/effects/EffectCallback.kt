package app.ui.effects

import com.britetec.editorgif.ui.modules.edit.EditFragment

/**
 * The editor's tool panels report to it through these, each called on the editor; Java sees them
 * as onX(EditFragment, value).
 */
interface EffectCallback {
    fun EditFragment.onRotatePreview(type: Int)

    fun EditFragment.onSbSpeedChange(speed: Int)

    fun EditFragment.onEffectChange(effect: Int)

    fun EditFragment.onSelectRatioCrop(ratio: Int)

    /** The kept frames: start to end, end exclusive. */
    fun EditFragment.onTrimChange(start: Int, end: Int)
}
