/*
 * Adapts a suspending handler to a view click listener: each click launches a new coroutine in
 * GlobalScope with the supplied context, and that coroutine runs the handler with the clicked
 * view.
 */
package app.listeners.coroutines

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class CoroutineClickListener(
        private val context: CoroutineContext,
        private val handler: suspend CoroutineScope.(View?) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View?) {
        GlobalScope.launch(context = context, start = CoroutineStart.DEFAULT) {
            handler(view)
        }
    }

}
