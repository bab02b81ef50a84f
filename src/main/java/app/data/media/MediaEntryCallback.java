/*
 * Its invoke ignores the argument and returns Unit, and the INSTANCE holds no state, so every
 * caller can share it.
 */
package app.data.media;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Default no-op callback for media queries.
 */
public final class MediaEntryCallback extends Lambda implements Function1 {
    public static final MediaEntryCallback INSTANCE = new MediaEntryCallback();

    public MediaEntryCallback() {
        // Arity 1 for Lambda: one parameter.
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        return Unit.INSTANCE;
    }
}
