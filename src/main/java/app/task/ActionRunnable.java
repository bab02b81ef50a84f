package app.task;

import kotlin.jvm.functions.Function0;

/**
 * RunnableAction under the name the studio list uses.
 */
public final class ActionRunnable implements Runnable {
    private final Runnable action;

    public ActionRunnable(Function0 block) {
        this.action = new RunnableAction(block);
    }

    @Override
    public void run() {
        this.action.run();
    }
}
