package com.britetec.editorgif.utils

import com.luza.pickingimagesbar.ImagesPickerBar

/**
 * Moves the bar's playhead to the middle frame of range [index]: frames [4, 5, 6, 7] give
 * progress 5000.
 */
fun ImagesPickerBar.setProgressFromRange(index: Int) {
    val frames = getListRangeIndex(index)
    setProgress((frames[0] + frames[frames.lastIndex]) / 2 * 1000)
}
