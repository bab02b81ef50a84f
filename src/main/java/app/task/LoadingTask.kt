package app.task

/**
 * A loading step: its listener hears the start, the progress and the end.
 */
class LoadingTask(val listener: Listener) {
    interface Listener {
        fun onStart()
        fun onProgress()
        fun onFinish()
    }
}
