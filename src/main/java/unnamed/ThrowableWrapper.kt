/*
 * Turns a throwable into a new instance made through a reflected constructor, with switchingId
 * giving the constructor's argument shape. Id 0 passes the message and the cause, id 1 passes only
 * the cause, id 2 passes the message, and id 3 passes nothing. Ids 2 and 3 attach the cause
 * afterwards with initCause.
 */
package unnamed

import java.lang.reflect.Constructor

// Builds a copy of a throwable through a reflected constructor; null when that fails
class ThrowableWrapper(
  private val switchingId: Int,
  private val exceptionConstructor: Any?
) : Function1<Throwable, Throwable?> {
  override fun invoke(e: Throwable): Throwable? {
    return when (switchingId) {
      0 -> {
        val constructor = exceptionConstructor as Constructor<*>
        runCatching { constructor.newInstance(e.message, e) as Throwable }.getOrNull()
      }
      1 -> {
        val constructor = exceptionConstructor as Constructor<*>
        runCatching { constructor.newInstance(e) as Throwable }.getOrNull()
      }
      2 -> {
        val constructor = exceptionConstructor as Constructor<*>
        // If the new instance already has a cause, initCause throws IllegalStateException, and
        // runCatching turns that into null.
        runCatching { (constructor.newInstance(e.message) as Throwable).also { it.initCause(e) } }.getOrNull()
      }
      3 -> {
        val constructor = exceptionConstructor as Constructor<*>
        runCatching { (constructor.newInstance() as Throwable).also { it.initCause(e) } }.getOrNull()
      }
      else -> throw NullPointerException()
    }
  }
}
