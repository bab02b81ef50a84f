/*
 * Click handler shared by both DeleteDialog buttons. The index chosen in
 * DeleteDialog.bindListeners picks the callback, 0 for onCancel and 1 for onConfirm, and the
 * dialog's listener is read when the click happens.
 */
package app.ui.dialog;

import android.view.View;

public final class DeleteClickListener implements View.OnClickListener {

    public final int index;
    public final Object dialog;

    public DeleteClickListener(int i, Object obj) {
        index = i;
        dialog = obj;
    }

    public final void onClick(android.view.View it) {
        switch (index) {
            case 0:
                DeleteDialog.DeleteDialogListener listener
                        = ((DeleteDialog) dialog).listener;
                if (listener != null) {
                    listener.onCancel();
                }
                return;
            case 1:
                DeleteDialog.DeleteDialogListener listener1
                        = ((DeleteDialog) dialog).listener;
                if (listener1 != null) listener1.onConfirm();
                return;
            default:
                // Any other index throws a NullPointerException on click.
                throw null;
        }
    }

}
