/*
 * Sends ExitDialog button clicks to its listener: index 0 calls onCancel and 1 calls onConfirm. A
 * missing listener is skipped, and any other index throws on click.
 */
package app.ui.dialog;

import android.view.View;

public final class ExitClickListener implements View.OnClickListener {
	public final int index;
	public final Object dialog;

	public ExitClickListener(int i, Object obj) {
		index = i;
		dialog = obj;
	}

	public final void onClick(android.view.View it) {
		switch (index) {
			case 0:
				ExitDialog.ExitDialogListener listener
						= ((ExitDialog) dialog).listener;
				if (listener != null) listener.onCancel();
				return;
			case 1:
				ExitDialog.ExitDialogListener listener1
						= ((ExitDialog) dialog).listener;
				if (listener1 != null) listener1.onConfirm();
				return;
			default:
				throw null;
		}
	}
}
