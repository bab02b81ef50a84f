/*
 * Same one-shot layout hook as OnLayoutOnceListener: it holds a view tree observer and a Kotlin
 * no-argument function and invokes the function on a layout pass.
 */
package app.edit.sticker;

import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;

/** Runs the action on the first layout pass, then unregisters itself. */
public final class OnLayoutOnceListenerAlt implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewTreeObserver observer;
    public final Function0 action;

    public OnLayoutOnceListenerAlt(ViewTreeObserver viewTreeObserver, Function0 aVar) {
        this.observer = viewTreeObserver;
        this.action = aVar;
    }

    @Override
    public void onGlobalLayout() {
        // Removal happens only after the action returns, and it uses the observer given to the
        // constructor, which must be the one this listener was added to.
        this.action.invoke();
        this.observer.removeOnGlobalLayoutListener(this);
    }
}
