/*
 * Suspends the caller for 500 ms without blocking its thread.
 */
package app.edit.actions

import kotlinx.coroutines.delay

suspend fun changeSpeedDelay() {
    delay(500L)
}
