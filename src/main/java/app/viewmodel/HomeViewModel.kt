/*
 * Holds the home screen's short list of recent GIFs and the media content observer that triggers
 * reloading it. getGif scans a media folder on the IO dispatcher, keeps the three most recently
 * modified .gif files, caches them and returns them without posting them. onCleared unregisters
 * the observer if one was set.
 */
package app.viewmodel

import android.app.Application
import android.database.ContentObserver
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.files.getDirFolder
import app.gallery.model.MediaSourceType
import app.gallery.model.MyGif
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Assigned by LoadGifTask and unregistered from the application's content resolver in
     * onCleared.
     */
    var contentObserver: ContentObserver? = null
    val gifs = MutableLiveData<List<MyGif>>()
    private var gifList: List<MyGif> = emptyList()

    override fun onCleared() {
        contentObserver?.apply {
            getApplication<Application>().contentResolver.unregisterContentObserver(this)
        }
    }

    suspend fun getGif(): List<MyGif> {
        val gifs = arrayListOf<MyGif>()
        withContext(Dispatchers.IO) {
            val menuBaseDir = getApplication<Application>().getDirFolder(MediaSourceType.GIFStudio)
            // listFiles yields null for a missing or unreadable folder, which leaves the result
            // empty.
            val files = File(menuBaseDir).listFiles()
            val arrays = arrayListOf<File>()
            files?.forEach {
                if (it.isFile && it.extension == "gif") arrays.add(it)
            }
            // Sorted ascending by lastModified, so the reversed loop below visits newest first.
            arrays.sortWith(FileDateComparator())
            // newest first, at most three entries
            for (it in arrays.reversed()) {
                // With five files, the loop adds the newest three and stops when the size reaches
                // three.
                if (gifs.size > 2) break
                // exists() skips files removed since listing; width and height are passed as zero.
                if (it.exists() && it.absolutePath.lowercase(Locale.US).endsWith(".gif")) {
                    gifs.add(MyGif(it.name, it.absolutePath, 0, 0))
                }
            }
        }
        gifList = gifs
        return gifs
    }

    /**
     * Each element is cast to File, so only File lists can be sorted with it.
     */
    class FileDateComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T) = compareValues((o1 as File).lastModified(), (o2 as File).lastModified())
    }
}
