/*
 * Brackets the one-second delay step with start and finish callbacks; the delay, and its progress
 * callback, run on the IO dispatcher.
 */
package app.task

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadingExecuteTask(private val task: LoadingTask) {
    suspend fun execute() {
        //启动执行动作
        task.listener.onStart()
        //在子线程执行
        withContext(Dispatchers.IO) { LoadingDelayTask(task).execute() }
        //关闭执行动作
        task.listener.onFinish()
    }
}
