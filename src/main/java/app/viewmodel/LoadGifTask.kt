package app.viewmodel

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoadGifTask(private val viewModel: HomeViewModel) {

    suspend fun execute() {
        // LiveData.value must be set on the main thread; viewModelScope launches on Main.
        viewModel.getGif().apply { viewModel.gifs.value = this }
        // The observer is registered once; each relaunch reloads the list and skips registering.
        if (viewModel.contentObserver == null) {
            val contentResolver = viewModel.getApplication<Application>().contentResolver
            val observer = MediaObserver(
                { viewModel.viewModelScope.launch { LoadGifTask(viewModel).execute() } },
                Handler(Looper.getMainLooper())
            )
            // true also reports changes to descendant image URIs.
            contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
            viewModel.contentObserver = observer
        }
    }
}
