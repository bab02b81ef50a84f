/*
 * Save-options dialog on BaseDialog with cancel and confirm buttons, a size seek bar and a
 * three-way quality radio group, all reporting to one SaveDialogListener. bindListeners wires
 * every control, then presets quality to medium and the size bar to 100. The show animation is the
 * same 300 ms bounce scale-in as the other dialogs.
 */
package app.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.widgets.seekbar.IndicatorSeekBar;

import app.ui.widgets.seekbar.OnSeekChangeListener;
import app.ui.widgets.seekbar.SeekParams;

import kotlin.jvm.internal.Intrinsics;

public final class SaveDialog extends BaseDialog {

	public SaveDialogListener listener;

	/**
	 * Shown in sizeGif on every seek event. It starts empty, so the label stays blank until
	 * something assigns it.
	 */
	public String sizeText = "";

	public SaveDialog(@NonNull Context context) {
		super(context);
	}

	public interface SaveDialogListener extends DialogListener {

		void onSizeChanged(int size, boolean isAuto);

		void onQualityChanged(int quality);
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_saves;
	}

	@Override
	public void bindListeners() {
		((TextView) findViewById(R.id.txt_no)).setOnClickListener(new SaveClickListener(/* index */
																				0, this));
		((TextView) findViewById(R.id.txt_yes)).setOnClickListener(new SaveClickListener(/* index */
				1, this));

		IndicatorSeekBar sb = (IndicatorSeekBar) findViewById(R.id.sb_size);
		Intrinsics.checkExpressionValueIsNotNull(sb, "sb_size");
		sb.setOnSeekChangeListener(new OnSeekChangeListener() {
			@Override
			public void onSeeking(SeekParams seekParams) {
				// The listener runs before the label update, so a value it stores in sizeText
				// during onSizeChanged shows at once. A null seekParams reports size 0 and false.
				if (listener != null) {
					listener.onSizeChanged(seekParams != null ?
							seekParams.progress : 0, seekParams != null ? seekParams.fromUser : false);
				}
				TextView textView2 = (TextView) findViewById(R.id.sizeGif);
				Intrinsics.checkExpressionValueIsNotNull(textView2, "sizeGif");
				textView2.setText(sizeText);
			}

			@Override
			public void onStartTrackingTouch(IndicatorSeekBar sb) {

			}

			@Override
			public void onStopTrackingTouch(IndicatorSeekBar sb) {

			}
		});

		((RadioGroup) findViewById(R.id.rdGroup))
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public final void onCheckedChanged(RadioGroup group, int id) {
				SaveDialogListener listener;
				// Quality codes sent: high 1, medium 50, low 100; other ids are ignored.
				switch (id) {
					case R.id.rbHigh:
						listener = SaveDialog.this.listener;
						if (listener != null) listener.onQualityChanged(1);
						return;
					case R.id.rbLow:
						listener = SaveDialog.this.listener;
						if (listener != null) listener.onQualityChanged(100);
						return;
					case R.id.rbMedium:
						listener = SaveDialog.this.listener;
						if (listener != null) listener.onQualityChanged(50);
						return;
					default:
						return;
				}
			}
		});
		((RadioGroup) findViewById(R.id.rdGroup)).check(R.id.rbMedium);
		IndicatorSeekBar sb_size = (IndicatorSeekBar) findViewById(R.id.sb_size);
		if (sb_size != null) {
			// Runs after the seek listener is attached, so any callback the bar makes for this
			// change reaches onSeeking.
			sb_size.setProgress(100.0f);
		}
	}

	@Override
	public void playShowAnimation() {
		RelativeLayout vgrDialog =
				(RelativeLayout) findViewById(R.id.vgr_dialog_saves);
		Intrinsics.checkExpressionValueIsNotNull(vgrDialog, "vgr_dialog_saves");
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(ObjectAnimator.ofFloat(vgrDialog, ViewGroup.SCALE_X, 0.7f, 1.0f),
				ObjectAnimator.ofFloat(vgrDialog, ViewGroup.SCALE_Y, 0.7f, 1.0f));
		animatorSet.setInterpolator(new BounceInterpolator());
		animatorSet.setDuration(300);
		animatorSet.start();
	}

}
