/*
 * Sizes the sticker view to the output's aspect ratio. The output size is computed from the photo
 * player's limits, frame ratio, crop and rotation and then stored in the shared width and height
 * refs. After layout, it is scaled to fit inside the frame view and applied to sticker_view's
 * layout params.
 */
package app.edit.actions

import com.britetec.editorgif.R
import com.britetec.editorgif.ui.modules.edit.EditFragment
import com.shashi.mysticker.StickerView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StickerSizeJob(
    val scope: CoroutineScope,
    val widthRef: Ref.FloatRef,
    val heightRef: Ref.FloatRef,
    val frame: StickerView,
    val fragment: EditFragment
) {

    fun run() {
        scope.launch {
            delay(500L)
        }
        val size = GifGenerator.computeSize(
            fragment.photoPlayer.maxWidth, fragment.photoPlayer.maxHeight,
            fragment.frameRatio,
            fragment.photoPlayer.cropRect, fragment.photoPlayer.rotation
        )
        widthRef.element = size.maxWidth.toFloat()
        heightRef.element = size.maxHeight.toFloat()
        // post runs after the frame is measured, so width and height hold real values rather than
        // zero.
        frame.post {
            if (frame == null) return@post

            val h = frame.height;     // Maximum height
            val w = frame.width

            // fit the sticker area inside the frame, keeping the aspect ratio
            val scale = minOf(
                (w / widthRef.element),
                (h / heightRef.element)
            )

            // Frame 1080x1920 with output 480x360 gives scale min(2.25, 5.33) = 2.25, so 1080x810.
            val lp = frame.layoutParams
            lp.width = (widthRef.element * scale).toInt()
            lp.height = (heightRef.element * scale).toInt()

            // The frame's own params object is assigned to sticker_view, so both refer to one
            // object.
            fragment.requireView().findViewById<StickerView>(R.id.sticker_view).layoutParams =
                lp;
            fragment.requireView().findViewById<StickerView>(R.id.sticker_view).requestLayout()
        }
    }
}
