package app.sync

import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

// Runs the block in the current coroutine, then hands its result to onResult on the given context.
suspend fun sync(block: () -> Any?, context: CoroutineContext, onResult: (Any?) -> Unit) {
    // If block throws, onResult never runs and the caller gets the exception.
    val result = block()
    withContext(context) { onResult(result) }
}
