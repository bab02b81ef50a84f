/*
 * Takes an error and discards it, returning null for both kind 0 and kind 1; the two shared
 * instances cover those kinds.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Accepts a Throwable and ignores it.
 */
public final class ErrorIgnoringHandler extends Lambda implements Function1 {
    public static final ErrorIgnoringHandler zeroInstance = new ErrorIgnoringHandler(0);
    public static final ErrorIgnoringHandler oneInstance = new ErrorIgnoringHandler(1);
    public final int kind;

    public ErrorIgnoringHandler(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        if (i == 0) {
            // The cast fails with ClassCastException for a non-Throwable argument, while null
            // passes through.
            Throwable error = (Throwable) obj;
            return null;
        } else if (i != 1) {
            throw null;
        } else {
            Throwable error = (Throwable) obj;
            return null;
        }
    }
}
