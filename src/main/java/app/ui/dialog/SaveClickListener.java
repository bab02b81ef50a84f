/*
 * Click handler for the two SaveDialog buttons: index 0 calls the listener's onCancel and 1 calls
 * its onConfirm. The listener is read when the click happens, and nothing runs when it is null.
 */
package app.ui.dialog;

import android.view.View;

public final class SaveClickListener implements View.OnClickListener {

    public final int index;
    public final Object dialog;

    public SaveClickListener(int i, Object obj) {
        index = i;
        dialog = obj;
    }

    public final void onClick(android.view.View it) {
        switch (index) {
            case 0:
                SaveDialog.SaveDialogListener listener
                        = ((SaveDialog) dialog).listener;
                if (listener != null) {
                    listener.onCancel();
                }
                return;
            case 1:
                SaveDialog.SaveDialogListener listener1
                        = ((SaveDialog) dialog).listener;
                if (listener1 != null) listener1.onConfirm();
                return;
            default:
                // Any other index throws a NullPointerException on click.
                throw null;
        }
    }

}
