package com.britetec.editorgif.data.models

import app.gallery.model.MediaFile

/**
 * A picked photo under the name the photo picker's actions use.
 */
typealias SelectedPhoto = MediaFile
