/*
 * Kotlin no-argument function that does nothing and returns Unit; GifGenerator passes the shared
 * INSTANCE for its onStart and onFinally callbacks.
 */
package app.edit.actions;

public final class EmptyAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    public EmptyAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return kotlin.Unit.INSTANCE;
    }

}
