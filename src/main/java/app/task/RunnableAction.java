/*
 * Adapts a Kotlin no-argument function to Runnable: run calls the block and discards its return
 * value.
 */
package app.task;

import kotlin.jvm.functions.Function0;

public final class RunnableAction implements Runnable {
    public final Function0 $block;

    public RunnableAction(Function0 block) {
        this.$block = block;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.$block.invoke();
    }
}
