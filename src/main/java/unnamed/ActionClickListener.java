package unnamed;

import android.content.DialogInterface;

/**
 * Dialog button listener; both kinds invoke the stored no-argument action, so action must
 * implement k0.p.b.a, and any other kind throws NullPointerException.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object action;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ((k0.p.b.a) action).invoke();
                return;
            case 1:
                ((k0.p.b.a) action).invoke();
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
