/*
 * Exit confirmation dialog on BaseDialog. It uses the dialog_exits layout, sends the no and yes
 * buttons through ExitClickListener with indexes 0 and 1, and scales the content box in with a 300
 * ms bounce. The buttons do not close the dialog themselves.
 */
package app.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britetec.editorgif.R;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ExitDialog extends BaseDialog {

	/**
	 * Read when a button is clicked, so it can be set any time before that; while it is null,
	 * clicks are ignored.
	 */
	public ExitDialogListener listener;

	public ExitDialog(@NotNull Context context) {
		super(context);
	}

	public interface ExitDialogListener extends DialogListener {

	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_exits;
	}

	@Override
	public void bindListeners() {
		((TextView) findViewById(R.id.txt_no)).setOnClickListener(new ExitClickListener(/* index */
																				0, this));
		((TextView) findViewById(R.id.txt_yes)).setOnClickListener(new ExitClickListener(/* index */
				1, this));
	}

	@Override
	public void playShowAnimation() {
		RelativeLayout vgrDialog =
				(RelativeLayout) findViewById(R.id.vgr_dialog_exits);
		// Fails at once if the layout has no vgr_dialog_exits box to animate.
		Intrinsics.checkExpressionValueIsNotNull(vgrDialog, "vgr_dialog_exits");
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(ObjectAnimator.ofFloat(vgrDialog, ViewGroup.SCALE_X, 0.7f, 1.0f),
				ObjectAnimator.ofFloat(vgrDialog, ViewGroup.SCALE_Y, 0.7f, 1.0f));
		animatorSet.setInterpolator(new BounceInterpolator());
		animatorSet.setDuration(300);
		animatorSet.start();
	}

}
