package app.mivoto

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.editor.data.ServiceHolder
import app.editor.data.requestSpecifyNews
import app.gallery.model.GifDownloadData
import kotlinx.coroutines.launch

/**
 * The online GIF list, asked for once when the model is made (GET list-gif through the repository).
 */
class GifViewModel(private val repository: ServiceHolder) : ViewModel() {
    val gifs = MutableLiveData<List<GifDownloadData>>()

    init {
        viewModelScope.launch {
            // A failed request (no connection, bad answer) leaves the list empty.
            gifs.value = try {
                requestSpecifyNews(repository)
            } catch (e: Exception) {
                emptyList()
            }
        }
    }
}
