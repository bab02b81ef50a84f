/*
 * Waits one second, notifies the task's listener of progress, and returns null.
 */
package app.task

import kotlinx.coroutines.delay

class LoadingDelayTask(private val task: LoadingTask) {
    suspend fun execute(): String? {
        delay(1000)
        task.listener.onProgress()
        return null
    }
}
