package unnamed;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/**
 * Dialog button listener; both kinds invoke the stored no-argument action, so action must
 * implement Function0, and any other kind throws NullPointerException.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object action;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ((Function0) action).invoke();
                return;
            case 1:
                ((Function0) action).invoke();
                return;
            default:
                throw null;
        }
    }

    public ActionClickListener(final int kind, final Object action) {
        this.kind = kind;
        this.action = action;
    }
}
