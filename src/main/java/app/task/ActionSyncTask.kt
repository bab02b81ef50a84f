/*
 * Runs an action in the caller's coroutine context, then hands its result to a callback on the
 * given dispatcher.
 */
package app.task

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ActionSyncTask(
    private val action: () -> Any?,
    private val dispatcher: CoroutineDispatcher,
    private val callback: (Any?) -> Unit
) {

    suspend fun execute() {
        val result = action()
        withContext(dispatcher) { callback(result) }
    }
}
