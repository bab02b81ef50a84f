/*
 * Forwards each change notification's selfChange flag, boxed as a Boolean, to a Kotlin callback,
 * delivered through the Handler passed to the constructor.
 */
package app.viewmodel;

import android.database.ContentObserver;
import android.os.Handler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MediaObserver extends ContentObserver {
    public final Function1<? super Boolean, Unit> callback;

    public MediaObserver(Function1<? super Boolean, Unit> callback, Handler handler) {
        super(handler);
        this.callback = callback;
    }

    @Override
    public void onChange(boolean z) {
        this.callback.invoke(Boolean.valueOf(z));
    }
}
