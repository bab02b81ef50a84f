package com.britetec.editorgif.ui.modules.edit.listener

/** Told when the add-frames page closes. */
interface AddGifListener {
    fun onAddGifClosed()
}
