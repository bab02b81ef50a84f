/*
 * Plays an ordered list of image files as a frame-by-frame slideshow, and bundles a set of media,
 * preference, view and logging helpers in a nested object. start (or startFromGif through FFmpeg)
 * decodes each path into a downscaled bitmap on a background coroutine, records the largest width
 * and height, and marks the player READY on the main thread. play starts a worker thread that
 * advances the shared progress counter in steps of 100, where 1000 units are one frame. Each tick
 * posts a runnable to the main looper, which sends the frame index to PlayerHandler, and
 * PlayerHandler renders that frame through rotation, scaling, crop, flips and the GPUImage filter
 * into imageView. pause, stop and stopPlayback interrupt the worker; start must finish before
 * frames can be shown.
 */
package app.edit.actions

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.media.ExifInterface
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.edit.actions.ListPhotoPlayer.PlayerListener.MediaUtils
import app.edit.view.DebouncedClickListener
import app.ffmpeg.convert.FfmpegConverter
import app.files.FilePaths
import app.files.MediaUtils as MediaStoreHelper
import app.files.TempDirectories
import app.files.audio.AudioHelper
import app.image.util.BitmapUtils
import app.files.query.ContentResolverProvider
import app.files.query.MediaQuery
import app.files.media.MediaItem as QueryEntity
import app.files.query.QueryField
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.britetec.editorgif.MyApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.luza.pickingimagesbar.ImagesPickerBar
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.util.Rotation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList

class ListPhotoPlayer {
    /**
     * Progress units per frame: frame index is progress / 1000, and the worker adds 100 per tick,
     * so one frame spans ten ticks.
     */
    val frameDurationMs = 1000
    private val app = MyApp.getInstance()
    /**
     * Captured once at construction; start may delete this folder when asked for pixel thumbnails.
     */
    private val tempDirPath = TempDirectories.getTempDir().absolutePath
    /**
     * Paths in play order; PlayerHandler falls back to decoding from here when a frame's bitmap
     * was not kept.
     */
    var pathList = ArrayList<String>()
    /**
     * Largest decoded width and height so far; loadBitmap only grows them and recycleBitmaps sets
     * them back to 0. renderFrame scales every frame to this size.
     */
    var maxWidth = 0
    var maxHeight = 0

    /**
     * Frames per second for the worker's sleep; a value of 0 or below makes the worker tick
     * without sleeping.
     */
    var frameRate = -1f
    /**
     * Bounding box handed to the sampled decoder, and the side of the blank placeholder when
     * decoding fails.
     */
    var thumbSize = 200
    /**
     * Frame index that page mode rewinds to when looping, multiplied by 1000 there.
     */
    var loopStart = 0
    /**
     * (frame count - 1) * 1000 after start; -1 until start has run, which play uses to tell an
     * unloaded player apart.
     */
    var lastPosition = -1
    var state = PlayerState.NOT_READY
    var loop = true
    var pageMode = false
    /**
     * In page mode the worker treats frame pageCount - 1 as the end instead of lastPosition.
     */
    var pageCount = 0
    /**
     * When true the worker derives its rate from the frame count instead of frameRate.
     */
    var useFrameRate = false
    /**
     * Raised when decoding runs out of memory; start then stops loading and drops every frame
     * already kept.
     */
    var outOfMemory = false
    // Set by the sticker menus; nothing reads them.
    var isFrozen = false
    var stopped = false

    var listener: PlayerListener? = null
    var imageView: ImageView? = null
    /**
     * Decoded frames indexed by frame number; may be shorter than pathList after an out-of-memory
     * stop.
     */
    var bitmaps = ArrayList<Bitmap>()
    /**
     * One GPUImage instance shared by every render, so filter, scale type and rotation set in
     * renderFrame persist between frames.
     */
    val renderer = GPUImage(app)
    /**
     * Non-null only while a worker is running; play uses it to avoid starting a second worker.
     */
    private var playThread: Thread? = null
    private var playRunnable: Runnable
    /**
     * Main-looper handler for progress updates and posted stops; pause clears it, which does not
     * touch messageHandler.
     */
    private val handler = Handler(Looper.getMainLooper())
    var job: Job? = null
    var exportJob: Job? = null

    /**
     * Runs on the main thread, posted by the worker each tick.
     */
    private val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            // For example progress 2300 shows frame 2.
            val frame = progress / frameDurationMs
            messageHandler.sendEmptyMessage(frame)
            listener?.onProgress(progress)
            // Drops any further queued copies of this runnable, so a backlog of ticks collapses to
            // the one just run.
            handler.removeCallbacks(this)
        }
    }
    /**
     * Renders the frame whose index arrives as the message's what value.
     */
    val messageHandler: PlayerHandler = PlayerHandler(Looper.getMainLooper())

    /**
     * Position in progress units, written by the worker thread and by play, stop, seekTo on the
     * main thread.
     */
    var progress = 0

    /** The start of the last frame in progress units: 6 frames give 5000. */
    val duration: Int
        get() = lastPosition
    /** The size every frame is drawn at. */
    val frameWidth get() = maxWidth
    val frameHeight get() = maxHeight
    val frameDuration get() = frameDurationMs
    val listPath get() = pathList
    var isLooping
        get() = loop
        set(value) { loop = value }


    /**
     * Decodes a path downscaled to thumbSize and widens the shared frame size to fit it. Any
     * exception, including a null decode result, yields a blank thumbSize square instead, so a bad
     * file becomes a black frame rather than a crash; an OutOfMemoryError is not caught here and
     * reaches start.
     */
    fun loadBitmap(path: String): Bitmap {
        val b: Bitmap = try {
            MediaUtils.decodeSampledBitmap(path, thumbSize, thumbSize)!!
        } catch (e: Exception) {
            Bitmap.createBitmap(thumbSize, thumbSize, Bitmap.Config.RGB_565)
        }
        if (b.width > maxWidth) {
            maxWidth = b.width
        }
        if (b.height > maxHeight) {
            maxHeight = b.height
        }
        return b
    }

    /**
     * Reloads the player with a new path list; onStartInit runs at once on the caller's thread and
     * onEndInit runs on the main thread after loading, when state is READY.
     */
    fun start(
        listPath: List<String>,
        onStartInit: () -> Unit,
        onEndInit: () -> Unit,
        pixelThumbnail: Boolean,
        rate: Float
    ) {
        // Created once per player; when its callback reports true, playback pauses and audio focus
        // is given up.
        if (audioHelper == null) {
            audioHelper = AudioHelper {
                if (it) {
                    pause()
                    try {
                        audioHelper?.abandonFocus()
                    } catch (e: Exception) {
                    }
                }

            }
        }

        outOfMemory = false
        // The frames are reloaded off the main thread, so nothing may draw them meanwhile: playback
        // pauses and frames already sent to the handler are dropped.
        pause()
        messageHandler.removeCallbacksAndMessages(null)
        // Also resets maxWidth and maxHeight so the new list's sizes alone decide the render size.
        recycleBitmaps()
        onStartInit()
        frameRate = rate

        // Runs on the default background dispatcher; everything below, including decoding, is off
        // the main thread.
        GlobalScope.launch {
            pathList.clear()
            pathList.addAll(listPath)

            val tempDirFile = File(tempDirPath)
            // pixelThumbnail wipes the temp folder first, so the scan below then finds nothing.
            if (pixelThumbnail && tempDirFile.exists()) {
                tempDirFile.deleteRecursively()
            }

            // Each remaining temp file is handed to the media scanner.
            val files: Array<File>? = tempDirFile.listFiles()
            if (files != null) {
                for (i in files.indices) {
                    MediaStoreHelper.scanFile(app, files[i].absolutePath)
                }
            }

            FilePaths.getFolder(tempDirPath)

            // File.list returns null when the folder is not a directory, in which case no frame is
            // decoded and PlayerHandler later decodes each frame on demand.
            if (tempDirFile.list() != null) {
                for (path in listPath) {
                    // Checked before each path, so after the first OutOfMemoryError the rest are
                    // skipped.
                    if (outOfMemory) {
                        break
                    }
                    try {
                        val b = loadBitmap(path)
                        bitmaps.add(b)
                    } catch (e: OutOfMemoryError) {
                        outOfMemory = true
                        // Frees every frame already decoded; playback then relies wholly on
                        // decoding per frame.
                        recycleBitmaps()
                    }
                }
            }

            // Set from the path count whether or not frames loaded: 6 paths give 5 * 1000 = 5000;
            // an empty list gives -1000, so the worker's loop condition fails at once.
            lastPosition = listPath.size - 1
            lastPosition *= frameDurationMs

            withContext(Dispatchers.Main) {
                state = PlayerState.READY
                onEndInit()
            }
        }
    }

    /**
     * Builds the displayed bitmap from a stored frame: rotate by rotation degrees, scale to the
     * largest frame's size, crop, then flip and filter on the GPU. Runs on the main thread from
     * PlayerHandler.
     */
    private fun renderFrame(originBitmap: Bitmap) {
        var bitmap = originBitmap
        // Degrees; any value other than 0 or 180 takes the swapped-size branch below.
        val teta: Float = rotation
        val l: Int
        val h: Int

        val m = Matrix()
        m.postRotate(teta)
        // Filtering is on, so rotation is smoothed; the result is a new bitmap and the stored
        // frame stays unchanged.
        bitmap = Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            m,
            true
        )

        // Target size is the largest frame; sides swap for quarter turns.
        if (teta == 0f || teta == 180f) {
            l = maxWidth
            h = maxHeight
        } else {
            l = maxHeight
            h = maxWidth
        }
        if (teta == 0f || teta == 180f) {
            if (bitmap.width != l || bitmap.height != h) {
                // A null result from the scaler keeps the rotated bitmap.
                bitmap = BitmapUtils.scaleDownLargeImage(bitmap, l, h) ?: bitmap
            }
        } else {
            if (bitmap.width != l || bitmap.height != h) {
                bitmap = BitmapUtils.scaleDownLargeImage(bitmap, l, h) ?: bitmap
            }
        }
        // A null filter leaves whatever filter the renderer already had.
        filter?.let {
            renderer.setFilter(it)
        }
        renderer.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
        renderer.setBackgroundColor(0f, 0f, 0f)
        cropRect?.let { bitmap = BitmapUtils.cropBitmap(bitmap, 0, it, 1, null, false) }
        // Rotation was applied on the CPU above, so the GPU pass only flips.
        renderer.setRotation(Rotation.NORMAL, flipX, flipY)
        bitmap = renderer.getBitmapWithFilterApplied(bitmap)
        imageView?.apply {
            // Tags the view only if it had no tag before.
            tag ?: run { tag = "bm" }
            setImageBitmap(bitmap)
        }
    }

    /**
     * Starts or restarts playback: a position at or past the end rewinds to 0 once the player has
     * loaded, so a finished clip replays from the start.
     */
    fun play() {
        audioHelper?.requestFocus()

        if (progress >= lastPosition) {
            if (lastPosition != -1) {
                progress = 0
            }
        }

        // A running worker is left alone, so calling play twice never starts two threads; state
        // becomes PLAYING only here.
        if (playThread == null) {
            state = PlayerState.PLAYING
            playThread = Thread(playRunnable)
            playThread?.start()
        }
        listener?.onStateChanged()
    }

    /**
     * Unlike stopPlayback, this neither renders a frame, gives up audio focus nor notifies the
     * listener.
     */
    fun stop() {
        playThread?.interrupt()
        playThread = null
        // The frames and the rate stay, so play starts again from the first frame.
        state = PlayerState.STOP
        progress = 0
    }

    /** Stops and drops the loaded frames; start loads them again. */
    fun reset() {
        stop()
        recycleBitmaps()
        pathList.clear()
    }

    /**
     * Final teardown; after this the audio helper is released but the instance is not otherwise
     * reset.
     */
    fun release() {
        reset()
        audioHelper?.release()
    }

    /**
     * Extracts the GIF's frames with FFmpeg as numbered JPEG files into a folder of their own in the
     * GIF temp folder, which start leaves alone, and loads them through PhotoListLoader. On Android
     * 10 (API 29) path is a content URI.
     */
    fun startFromGif(path: String, onStartInit: () -> Unit, onEndInit: () -> Unit, rate: Float) {
        frameRate = rate
        pathList.clear()
        // Wiping and recreating the folder keeps frames from an earlier GIF out of the new list.
        val folder = File(TempDirectories.getTempGifDir(), "frames")
        folder.deleteRecursively()
        folder.mkdirs()
        // On Android 10 FFmpeg reads the content URI through a SAF parameter instead of a file
        // path.
        val input = if (MediaUtils.isAndroid10()) FFmpegKitConfig.getSafParameterForRead(app, Uri.parse(path)) else path
        val prefix = folder.absolutePath + "/"
        // -vsync 0 passes each decoded frame through without duplicating or dropping, so file
        // count matches the GIF's frames; the output name carries the %d that FFmpeg replaces with
        // a running number.
        FfmpegConverter.convert(
            arrayListOf("-i", input, "-vsync", "0", prefix + String.format(FilePaths.tempNameFormat, "%d")),
            "", PhotoListLoader(this, onStartInit, folder, prefix, onEndInit), -1
        )
    }

    /**
     * Only a playing player changes state; the listener is notified on every call.
     */
    fun pause() {
        if (state == PlayerState.PLAYING) {
            state = PlayerState.PAUSE
            try {
                audioHelper?.abandonFocus()
            } catch (ignored: Exception) {
            }
            playThread?.interrupt()
            playThread = null
            // Clears pending progress updates and posted stops, so a frame or a completion queued
            // before the pause does not run after it.
            handler.removeCallbacksAndMessages(null)
        }
        listener?.onStateChanged()
    }

    /**
     * Has an effect only from PAUSE; READY or STOP players need play.
     */
    fun resume() {
        if (state == PlayerState.PAUSE) {
            play()
        }
        listener?.onStateChanged()
    }

    /**
     * Takes progress units, not a frame index: seekTo(2500) sets progress 2500 and shows frame 2.
     */
    fun seekTo(frame: Int) {
        progress = frame
        val calcFrame = progress / frameDurationMs
        messageHandler.sendEmptyMessage(calcFrame)
    }


    /**
     * Shows the frame at the current position and keeps progress there, unlike stop, which rewinds
     * to 0; the listener hears onStopped even when the player was already stopped.
     */
    fun stopPlayback() {
        val frame = progress / frameDurationMs
        messageHandler.sendEmptyMessage(frame)
        if (state != PlayerState.STOP) {
            state = PlayerState.STOP
            try {
                audioHelper?.abandonFocus()
            } catch (ignored: Exception) {
            }
            playThread?.interrupt()
            playThread = null
        }
        listener?.onStopped()
    }

    /**
     * Recycled bitmaps must not be drawn again, which is why start drops queued frame messages
     * before calling this.
     */
    fun recycleBitmaps() {
        for (b in bitmaps) {
            b.recycle()
        }
        bitmaps.clear()
        maxWidth = 0
        maxHeight = 0
    }

    inner class PlayerHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            val n = msg.what
            try {
                // Frames past the kept list, after an out-of-memory stop, are decoded here on the
                // main thread for each display.
                val bm = if (n <= bitmaps.size - 1) {
                    bitmaps[n]
                } else {
                    loadBitmap(pathList[n])
                }
                renderFrame(bm)
            } catch (e: IndexOutOfBoundsException) {
            }
        }
    }

    var filter: GPUImageFilter? = null
    var cropRect: RectF? = null
    var rotation = 0F
    var flipX = false
    var flipY = false
    private var audioHelper: AudioHelper? = null

    init {
        // Worker loop. The rate r is fixed when the thread starts; changing frameRate during
        // playback takes effect on the next play.
        playRunnable = Runnable {
            try {
                var r = if (!useFrameRate) {
                    frameRate
                } else {
                    // Derived rate: 21 paths give lastPosition 20000, so r = 20000 / 1000 / 10 =
                    // 2.0 frames per second.
                    lastPosition / frameDurationMs / 10f
                }
                // Ends only by interrupt, by an InterruptedException from sleep, or when progress
                // passes lastPosition.
                while (progress <= lastPosition) {
                    // pause and stop interrupt this thread. Sleep sees that only while it sleeps, so a
                    // tick without sleep, or a state change between ticks, would spin here for ever.
                    if (Thread.currentThread().isInterrupted) break
                    if (state == PlayerState.PLAYING) {
                        // The main thread reads progress when it runs, which may be after this
                        // tick has already advanced it.
                        handler.post(progressRunnable)
                        if (!pageMode) {
                            // At the last frame with looping off, progress stays at lastPosition
                            // and the worker keeps ticking until stopPlayback on the main thread
                            // interrupts it.
                            if (progress >= lastPosition) {
                                if (loop) {
                                    progress = 0
                                } else {
                                    // Stopping is posted to the main thread here. The page-mode
                                    // branch below posts it the same way.
                                    handler.post {
                                        stopPlayback()
                                        listener?.onCompleted()
                                    }
                                }
                            } else {
                                progress += 100
                            }
                        } else {
                            // With pageCount 4 the end is 3000; looping then rewinds to loopStart
                            // * 1000, for example loopStart 1 gives 1000.
                            if (progress >= (pageCount - 1) * frameDurationMs) {
                                if (loop) {
                                    progress = loopStart * frameDurationMs
                                } else handler.post {
                                    stopPlayback()
                                    listener?.onCompleted()
                                }
                            } else {
                                progress += 100
                            }
                        }
                        // Keeps the counter inside the loaded range so frame lookups stay in
                        // bounds.
                        if (progress > lastPosition) {
                            progress = lastPosition
                        }
                        if (r > 0) {
                            // Ten ticks make one frame, so each tick sleeps a tenth of a frame: r
                            // = 10 gives 1000 / 10 / 10 = 10 ms per tick, 100 ms per frame.
                            val d = (1000 / r / 10).toLong()
                            Thread.sleep(d)
                        }
                    }
                }
            } catch (ignored: InterruptedException) {
            }
        }
    }

    /**
     * NOT_READY until start finishes, READY after loading; pause and resume move between PLAYING
     * and PAUSE, stop and stopPlayback end in STOP.
     */
    enum class PlayerState {
        NOT_READY,
        READY,
        PAUSE,
        PLAYING,
        STOP
    }

    /** PlayerListener's events in another form, the one EditFragment.PlayerListener implements. */
    interface Listener {
        fun onDurationChanged(duration: Long)
        fun onStateChanged(state: PlayerState)
        fun onProgressChanged(current: Long)
    }

    /**
     * Other name of MediaUtils' analytics and preference helpers, as the purchase processors use it.
     */
    object Analytics {
        fun logEvent(analytics: FirebaseAnalytics, event: String) = PlayerListener.MediaUtils.logEvent(analytics, event)
        fun putPrefString(key: String, value: String?, context: Context) =
            PlayerListener.MediaUtils.putPrefString(key, value, context)
    }

    /**
     * Callbacks all arrive on the main thread: onStateChanged from play, pause and resume,
     * onProgress from each tick, onStopped from stopPlayback, onCompleted after a non-looping clip
     * ends.
     */
    interface PlayerListener {
        fun onStateChanged()
        fun onStopped()
        fun onProgress(progress: Int)
        fun onCompleted()

        /**
         * Other names of MediaUtils' preference and click helpers, as callers use them.
         */
        object AppUtils {
            @JvmStatic
            fun getPrefString(key: String, context: Context) = MediaUtils.getPrefString(key, context)

            @JvmStatic
            fun putPrefInt(key: String, value: Int, context: Context) = MediaUtils.putPrefInt(key, value, context)

            // Attaches a debounced click at the 750 ms default delay through
            // setDebouncedClickDefault.
            @JvmStatic
            fun setDebouncedClickDefault(view: View, delay: Long, onClick: (View) -> Unit, mask: Int) =
                with(MediaUtils) { view.setDebouncedClickDefault(onClick) }
        }

        /**
         * Stateless helpers exposed as static methods to Java callers; paired names such as
         * putPrefInt and putIntPreference call the same code. All preference helpers read and
         * write the private "GifMaker" preferences file.
         */
        object MediaUtils {

            @JvmStatic
            fun logEvent(analytics: FirebaseAnalytics, event: String) {
                val bundle = Bundle()
                // The event name serves as both the bundle key and its value.
                bundle.putString(event, event)
                analytics.logEvent(event, bundle)
            }

            @JvmStatic
            fun seekToRangeMiddle(bar: ImagesPickerBar, index: Int) {
                val listRangeIndex = bar.getListRangeIndex(index)
                val first = listRangeIndex[0]
                val middle = (listRangeIndex[listRangeIndex.lastIndex] + first) / 2
                bar.setProgress(middle * 1000)
            }

            @JvmStatic
            fun <T> runAsync(
                mediaQuery: MediaQuery,
                doIn: () -> T,
                doOut: (T) -> Unit,
                dispatcherIn: CoroutineDispatcher,
                dispathcherOut: CoroutineDispatcher
            ): Job {
                // doIn runs on dispatcherIn and its result is handed to doOut on dispatcherOut;
                // the returned Job can cancel both.
                return GlobalScope.launch(dispatcherIn) {
                    val result = doIn()
                    withContext(dispathcherOut) {
                        doOut(result)
                    }
                }
            }

            @JvmStatic
            fun buildOpusInitializationData(header: ByteArray): List<ByteArray> {
                // Pre-skip is a little-endian 16-bit sample count at bytes 10 and 11, at 48 kHz:
                // bytes 0x38, 0x01 give 312 samples, 312 * 1e9 / 48000 = 6,500,000 ns.
                val preSkipNanos =
                    (((header[11].toInt() and 0xff) shl 8) or (header[10].toInt() and 0xff)) * 1000000000L / 48000L
                val list = ArrayList<ByteArray>(3)
                list.add(header)
                list.add(toNativeOrderBytes(preSkipNanos))
                // Fixed pre-roll of 80,000,000 ns.
                list.add(toNativeOrderBytes(80000000L))
                return list
            }

            @JvmStatic
            fun decodeSampledBitmap(path: String, reqWidth: Int, reqHeight: Int) = decodeSampledBitmapFromPath(path, reqWidth, reqHeight)

            @JvmStatic
            fun decodeSampledBitmapFromPath(path: String, reqWidth: Int, reqHeight: Int): Bitmap? {
                val app: Context = MyApp.app
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                val boundsStream = app.contentResolver.openInputStream(
                    if (Build.VERSION.SDK_INT == 29) Uri.parse(path) else Uri.fromFile(File(path))
                )
                BitmapFactory.decodeStream(boundsStream, null, options)
                boundsStream!!.close()
                val outHeight = options.outHeight
                val outWidth = options.outWidth
                var inSampleSize: Int
                if (outHeight <= reqHeight && outWidth <= reqWidth) {
                    inSampleSize = 1
                } else {
                    val halfHeight = outHeight / 2
                    val halfWidth = outWidth / 2
                    inSampleSize = 1
                    // Doubles while both halves still exceed the request: 4000x3000 into 200x200
                    // goes 1, 2, 4, 8 and stops when 3000/2/8 = 187 is no longer above 200,
                    // decoding at 500x375.
                    while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                        inSampleSize *= 2
                    }
                }
                options.inSampleSize = inSampleSize
                options.inJustDecodeBounds = false
                val contentResolver: ContentResolver = app.contentResolver
                val sdkInt = Build.VERSION.SDK_INT
                var fullStream: InputStream? = null
                val decoded = BitmapFactory.decodeStream(
                    contentResolver.openInputStream(
                        if (sdkInt == 29) Uri.parse(path) else Uri.fromFile(File(path))
                    ).also { fullStream = it }, null, options
                )
                fullStream?.close()
                val uri = if (sdkInt == 29) Uri.parse(path) else Uri.fromFile(File(path))
                if (sdkInt == 29) {
                    // Any failure while reading the orientation yields no bitmap.
                    var stream: InputStream? = null
                    var bitmap: Bitmap? = null
                    try {
                        stream = app.contentResolver.openInputStream(uri)
                        // EXIF values 3, 6 and 8 mean rotate by 180, 90 and 270 degrees; any other
                        // value keeps the decoded bitmap.
                        when (ExifInterface(stream!!).getAttributeInt("Orientation", 1)) {
                            3 -> bitmap = rotateBitmap(decoded!!, 180)
                            6 -> bitmap = rotateBitmap(decoded!!, 90)
                            8 -> bitmap = rotateBitmap(decoded!!, 270)
                            else -> bitmap = decoded
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    } finally {
                        if (stream != null) {
                            try {
                                stream.close()
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    }
                    // A null from here becomes loadBitmap's blank placeholder frame.
                    return bitmap
                }
                // Outside API 29 the EXIF data is read from the file path of the URI.
                val orientation = ExifInterface(uri.path!!).getAttributeInt("Orientation", 1)
                if (orientation == 3) {
                    // rotateBitmap recycles decoded, so only the returned bitmap is usable.
                    return rotateBitmap(decoded!!, 180)
                }
                if (orientation == 6) {
                    return rotateBitmap(decoded!!, 90)
                }
                if (orientation == 8) {
                    return rotateBitmap(decoded!!, 270)
                }
                return decoded
            }

            @JvmStatic
            fun <T : QueryEntity> queryItems(
                loader: MediaQuery,
                clz: Class<T>,
                isExternal: Boolean = true,
                projection: Array<String>? = null,
                selection: String? = null,
                selectionArgs: Array<String>? = null,
                sortOrder: String? = null,
                onLoad: (T) -> Unit = {}
            ): List<T> {
                // Entity classes need a no-argument constructor; this first instance only supplies
                // the content URI.
                val sample = clz.newInstance()
                val uri = if (isExternal) sample.getExternalUri() else sample.getInternalUri()
                val cursor: Cursor? =
                    ContentResolverProvider.contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)
                val list = ArrayList<T>()
                // A null cursor yields an empty list.
                cursor?.moveToFirst()
                while (cursor != null && !cursor.isAfterLast) {
                    val item = clz.newInstance()
                    // The fields of the class and of its superclasses, MediaItem's among them.
                    val fields = generateSequence<Class<*>>(item.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
                    // Each field is filled from the column named by its annotation.
                    for (field: Field in fields) {
                        // Static fields and fields without a QueryField annotation are not columns.
                        val queryField = field.getAnnotation(QueryField::class.java)
                        if (queryField == null || Modifier.isStatic(field.modifiers)) continue
                        field.isAccessible = true
                        // A column the projection leaves out keeps the field's default value.
                        val columnIndex = cursor.getColumnIndex(queryField.fieldName)
                        if (columnIndex == -1) continue
                        // Only primitive Int, Float, Long and String fields are filled; fields of
                        // other types keep their defaults.
                        if (field.type == Int::class.javaPrimitiveType) {
                            field.setInt(item, cursor.getInt(columnIndex))
                        } else if (field.type == String::class.java) {
                            field.set(item, cursor.getString(columnIndex))
                        } else if (field.type == Float::class.javaPrimitiveType) {
                            field.setFloat(item, cursor.getFloat(columnIndex))
                        } else if (field.type == Long::class.javaPrimitiveType) {
                            field.setLong(item, cursor.getLong(columnIndex))
                        }
                    }
                    // onLoad sees each item after its fields are filled, in cursor order.
                    list.add(item)
                    onLoad(item)
                    cursor.moveToNext()
                }
                cursor?.close()
                return list
            }

            @JvmStatic
            fun tempFilePath(dirPath: String, fileName: String): String {
                // For example "/a" and "b" give "/a/b.temp".
                return dirPath + File.separator + fileName + ".temp"
            }

            @JvmStatic
            fun Any.log(message: String) {
                // Intentionally does nothing.
            }

            @JvmStatic
            fun maybeSetInteger(format: MediaFormat, key: String, value: Int) {
                // -1 means no value, so the key stays unset in the format.
                if (value != -1) {
                    format.setInteger(key, value)
                }
            }

            @JvmStatic
            fun interleave(first: String, second: String): String {
                val lengthDifference = first.length - second.length
                if (lengthDifference < 0 || lengthDifference > 1) {
                    throw IllegalArgumentException("Invalid input received")
                }
                val builder = StringBuilder(first.length + second.length)
                for (i in first.indices) {
                    builder.append(first[i])
                    if (second.length > i) {
                        builder.append(second[i])
                    }
                }
                return builder.toString()
            }

            @JvmStatic
            fun View.onDebouncedClick(delay: Long = 750L, click: (View) -> Unit) {
                // The same delay is passed as both of DebouncedClickListener's delay arguments.
                setOnClickListener(DebouncedClickListener(click, delay, delay))
            }

            @JvmStatic
            fun View.setDebouncedClick(delay: Long = 750L, onClick: (View) -> Unit) = onDebouncedClick(delay, onClick)

            // setDebouncedClick with its default delay.
            @JvmStatic
            fun View.setDebouncedClickDefault(clickListener: (View) -> Unit) {
                setDebouncedClick(onClick = clickListener)
            }

            @JvmStatic
            fun putPrefInt(key: String, value: Int, context: Context) = putIntPreference(key, value, context)

            @JvmStatic
            fun putIntPreference(key: String, value: Int, context: Context) {
                // Mode 0 is MODE_PRIVATE; apply writes to disk asynchronously, so the value is
                // visible in memory at once.
                val editor: SharedPreferences.Editor = context.getSharedPreferences("GifMaker", 0).edit()
                editor.putInt(key, value)
                editor.apply()
            }

            @JvmStatic
            fun putPrefString(key: String, value: String?, context: Context) = putStringPreference(key, value, context)

            @JvmStatic
            fun putStringPreference(key: String, value: String?, context: Context) {
                val editor: SharedPreferences.Editor = context.getSharedPreferences("GifMaker", 0).edit()
                editor.putString(key, value)
                editor.apply()
            }

            @JvmStatic
            @Throws(IOException::class)
            fun moveFile(sourcePath: String, targetPath: String) {
                val source = File(sourcePath)
                try {
                    val target = File(targetPath)
                    if (target.exists() && !target.delete()) {
                        throw IOException("Deletion Failed")
                    }
                    if (!source.renameTo(target)) {
                        throw IOException("Rename Failed")
                    }
                } finally {
                    if (source.exists()) {
                        source.delete()
                    }
                }
            }

            @JvmStatic
            fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap {
                val matrix = Matrix()
                matrix.postRotate(degrees.toFloat())
                val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                bitmap.recycle()
                return rotated
            }

            @JvmStatic
            fun setCsdBuffers(format: MediaFormat, csdBuffers: List<ByteArray>) {
                // Buffers are numbered by position: the first becomes csd-0, the second csd-1.
                for (i in csdBuffers.indices) {
                    format.setByteBuffer("csd-$i", ByteBuffer.wrap(csdBuffers[i]))
                }
            }

            @JvmStatic
            fun toCssRgba(color: Int): String {
                // Alpha is scaled to 0..1 with three decimals: 0x80FF0000 gives
                // "rgba(255,0,0,0.502)"; formatInvariant keeps the dot decimal separator whatever
                // the device locale.
                return com.google.android.exoplayer2.util.Util.formatInvariant(
                    "rgba(%d,%d,%d,%.3f)", Color.red(color), Color.green(color), Color.blue(color),
                    Color.alpha(color) / 255.0
                )
            }

            @JvmStatic
            fun setSpan(spannable: Spannable, span: Any, start: Int, end: Int, flags: Int) {
                // Removes same-class spans with exactly the same range and flags first, so
                // repeated calls replace instead of stacking.
                for (existing in spannable.getSpans(start, end, span.javaClass)) {
                    if (spannable.getSpanStart(existing) == start && spannable.getSpanEnd(existing) == end &&
                        spannable.getSpanFlags(existing) == flags
                    ) {
                        spannable.removeSpan(existing)
                    }
                }
                spannable.setSpan(span, start, end, flags)
            }

            @JvmStatic
            fun View.show() = visible()

            @JvmStatic
            fun View.visible() {
                visibility = View.VISIBLE
            }

            @JvmStatic
            fun toNativeOrderBytes(value: Long): ByteArray {
                // Always 8 bytes, in the device's byte order.
                return ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(value).array()
            }

            @JvmStatic
            fun buildCssSelector(className: String): String {
                // Matches elements with the class and all their descendants: "x" gives ".x,.x *".
                return ".$className,.$className *"
            }

            @JvmStatic
            fun logDebug(tag: String, format: String, arg: Any?) {
                // Every log helper here prefixes its tag through transportTag.
                Log.d(transportTag(tag), String.format(format, arg))
            }

            @JvmStatic
            fun logDebugFormat(tag: String, format: String, vararg args: Any?) {
                Log.d(transportTag(tag), String.format(format, *args))
            }

            @JvmStatic
            fun dpToPx(context: Context, dp: Float): Int {
                // Truncates toward zero: 10 dp at density 2.625 gives 26.25, so 26 px.
                return TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics
                ).toInt()
            }

            @JvmStatic
            fun logError(tag: String, message: String, error: Throwable?) {
                Log.e(transportTag(tag), message, error)
            }

            @JvmStatic
            fun getPrefBoolean(key: String, context: Context) = getBooleanPreference(key, context)

            @JvmStatic
            fun getBooleanPreference(key: String, context: Context): Boolean {
                // A missing key reads as false.
                return context.getSharedPreferences("GifMaker", 0).getBoolean(key, false)
            }

            @JvmStatic
            fun getFragmentColor(fragment: Fragment, colorRes: Int) = fragment.getColor(colorRes)

            @JvmStatic
            fun Fragment.getColor(colorRes: Int): Int {
                // Throws if the fragment is not attached, since requireContext needs a context.
                return ContextCompat.getColor(requireContext(), colorRes)
            }

            @JvmStatic
            fun getPrefInt(key: String, context: Context, defaultValue: Int) = getIntPreference(key, context, defaultValue)

            @JvmStatic
            fun getIntPreference(key: String, context: Context, defaultValue: Int): Int {
                return context.getSharedPreferences("GifMaker", 0).getInt(key, defaultValue)
            }

            // Applies the query defaults selected by the mask bits.
            @JvmStatic
            @Suppress("UNCHECKED_CAST")
            fun queryItemsDefault(
                mediaQuery: MediaQuery,
                clz: Class<*>,
                isExternal: Boolean,
                projection: Array<String>?,
                selection: String?,
                selectionArgs: Array<String>?,
                sortOrder: String?,
                onLoadPerItem: ((QueryEntity) -> Unit)?,
                mask: Int,
                marker: Any?
            ): List<*> {
                val defaultCallback: (QueryEntity) -> Unit = {}
                // Without bit 0x40 a null onLoadPerItem throws here.
                val loadCallback = if ((mask and 0x40) != 0) defaultCallback else onLoadPerItem!!
                // Bit 4 drops the projection and bit 0x10 the selection arguments.
                return mediaQuery.loadItems(
                    clz as Class<QueryEntity>,
                    if ((mask and 2) != 0) true else isExternal,
                    if ((mask and 4) != 0) null else projection,
                    if ((mask and 8) != 0) null else selection,
                    if ((mask and 0x10) != 0) null else selectionArgs,
                    if ((mask and 0x20) == 0) sortOrder else null,
                    loadCallback
                )
            }

            @JvmStatic
            fun joinPath(dirPath: String, fileName: String): String {
                // For example "/a" and "b" give "/a/b".
                return dirPath + File.separator + fileName
            }

            @JvmStatic
            fun getPrefString(key: String, context: Context) = getStringPreference(key, context)

            @JvmStatic
            fun getStringPreference(key: String, context: Context): String? {
                // A missing key reads as an empty string, not null.
                return context.getSharedPreferences("GifMaker", 0).getString(key, "")
            }

            @JvmStatic
            fun transportTag(tag: String): String {
                return "TransportRuntime.$tag"
            }

            @JvmStatic
            fun View.hide() = gone()

            @JvmStatic
            fun View.gone() {
                visibility = View.GONE
            }

            @JvmStatic
            fun hideKeyboard(context: Context?) = (context as Activity).hideKeyboard()

            @JvmStatic
            fun Activity.hideKeyboard() {
                val manager = getSystemService("input_method") as InputMethodManager
                val focused = currentFocus
                // Uses the focused view's window token, or that of a new unattached View when
                // nothing has focus.
                manager.hideSoftInputFromWindow((focused ?: View(this)).windowToken, 0)
            }

            @JvmStatic
            fun logInfo(tag: String, message: String) {
                Log.i(transportTag(tag), message)
            }

            @JvmStatic
            fun bitLength(value: Int): Int {
                var remaining = value
                var bits = 0
                while (remaining > 0) {
                    bits++
                    remaining = remaining ushr 1
                }
                return bits
            }

            @JvmStatic
            fun isAndroid10(): Boolean {
                // Android 10 (API 29) reads media through content URIs: the test isAndroidQ and
                // decodeSampledBitmapFromPath make.
                return isAndroidQ()
            }

            // Runs block on the main thread.
            @JvmStatic
            fun launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job {
                return GlobalScope.launch(Dispatchers.Main, block = block)
            }

            @JvmStatic
            fun isAndroidQ(): Boolean {
                // Matches API 29 exactly; later versions take the file-path branches.
                return Build.VERSION.SDK_INT == 29
            }
        }
    }
}
