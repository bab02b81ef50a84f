package com.britetec.editorgif.utils

import android.graphics.Bitmap
import app.edit.actions.ListPhotoPlayer.PlayerListener.MediaUtils

/** The editor's name for the sampled decode the player and the generator use. */
object AdjustBitmap {
    fun decodeSampledBitmapFromPath(path: String, reqWidth: Int, reqHeight: Int): Bitmap =
        MediaUtils.decodeSampledBitmap(path, reqWidth, reqHeight)!!
}
