package com.britetec.editorgif

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The host's part for tests and the start: permissions, launching MainActivity, idling, reading the screen. */
object AppHost {
    val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val capture = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)

    fun grant(vararg permissions: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    /**
     * Starts MainActivity from its launcher intent, as the launcher does, and runs it to resumed, with the media store
     * in place (tests that put files there first install it themselves).
     */
    fun start(vararg permissions: String = storage + capture): MainActivity {
        grant(*permissions)
        val app = RuntimeEnvironment.getApplication()
        if (app.contentResolver.acquireContentProviderClient("media") == null) MediaStoreHost.install()
        // The online GIF list asks this machine (nothing listens on port 1), never the address the code names.
        val prefs = app.getSharedPreferences("GifMaker", 0)
        if (!prefs.contains("base_url")) prefs.edit().putString("base_url", "http://127.0.0.1:1/api/").commit()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            .setup().get()
        idle()
        return activity
    }

    fun idle() {
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Idles the main looper until [done] holds: background work (IO coroutines, downloads, ffmpeg) posts back to it. */
    fun waitUntil(timeoutMs: Long = 20000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    fun nav(activity: MainActivity): NavController = Navigation.findNavController(activity, R.id.nav_host_fragment)

    /** The screen the navigation graph shows now. */
    fun screen(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /** An animated GIF of [frames] test-pattern frames, written by ffmpeg. */
    fun writeGif(file: File, frames: Int = 1, size: String = "40x30"): File {
        file.parentFile?.mkdirs()
        val ffmpeg = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=$size:rate=10",
            "-frames:v", "$frames", file.absolutePath).redirectErrorStream(true).start()
        check(ffmpeg.waitFor() == 0) { ffmpeg.inputStream.bufferedReader().readText() }
        return file
    }

    fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
