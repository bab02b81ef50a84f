/*
 * Wraps the enqueued listGifs call in suspendCoroutine, so the caller suspends until the
 * ResponseCallback holding the continuation resumes it.
 */
package app.editor.data

import app.gallery.model.GifDownloadData
import kotlin.coroutines.suspendCoroutine

suspend fun requestSpecifyNews(
    repository: ServiceHolder
): List<GifDownloadData> {
    return suspendCoroutine<List<GifDownloadData>> { continuation ->
        repository.factory.service.listGifs().enqueue(
            ResponseCallback(
                continuation
            )
        )
    }
}
