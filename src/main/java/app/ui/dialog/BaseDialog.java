/*
 * Base for the app's custom dialogs. onCreate prepares the window, then sets the subclass layout,
 * binds its listeners and plays its entry animation, in that order, because the hooks look up
 * views from that layout.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;

import org.jetbrains.annotations.NotNull;

public abstract class BaseDialog extends Dialog {

	public BaseDialog(@NotNull Context context) {
		super(context);
	}

	public abstract int getLayoutId();

	public abstract void bindListeners();

	public abstract void playShowAnimation();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (getWindow() != null) {
			if (getWindow() != null) {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

			}
			try {
				if (getWindow() != null) {
					getWindow().setBackgroundDrawable(new ColorDrawable(/* color */ 0));
				}
				// This call has to run before setContentView below. If it fails, the trace is
				// printed and creation continues.
				requestWindowFeature(/* FEATURE_NO_TITLE */ 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		bindListeners();
		playShowAnimation();
	}
}
