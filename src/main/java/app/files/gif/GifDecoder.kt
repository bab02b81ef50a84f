package app.files.gif

import android.graphics.Bitmap
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import com.bumptech.glide.load.resource.gif.GifBitmapProvider
import java.io.InputStream

/**
 * Reads a GIF and gives its frames one after another; Glide's StandardGifDecoder does the decoding.
 */
class GifDecoder {
    private val decoder = StandardGifDecoder(GifBitmapProvider(BitmapPoolAdapter()))

    val frameCount: Int
        get() = decoder.frameCount

    /**
     * The frame decodeFrame() gives: -1 before the first. Setting it steps forward, wrapping after the last frame,
     * because a frame is drawn over the ones before it.
     */
    var currentFrame: Int
        get() = decoder.currentFrameIndex
        set(value) {
            while (decoder.currentFrameIndex != value) decoder.advance()
        }

    fun read(stream: InputStream, contentLength: Int): Int = decoder.read(stream, contentLength)

    fun decodeFrame(): Bitmap? = decoder.nextFrame
}
