/*
 * Delete confirmation dialog built on BaseDialog. It supplies the dialog_delete layout, sends the
 * no and yes buttons to DeleteClickListener with indexes 0 and 1, and scales the content in with a
 * bounce. Neither button closes the dialog itself; the result only reaches the listener, if one is
 * set.
 */
package app.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.britetec.editorgif.R;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteDialog extends BaseDialog {

    /**
     * Null until the caller assigns it; while null, both buttons do nothing.
     */
    public DeleteDialogListener listener;

    public DeleteDialog(@NonNull Context context) {
        super(context);
    }

    public interface DeleteDialogListener extends DialogListener {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete;
    }

    @Override
    public void bindListeners() {
        ((TextView) findViewById(R.id.txt_no)).setOnClickListener(
                new DeleteClickListener(/* index */ 0, this));
        ((TextView) findViewById(R.id.txt_yes)).setOnClickListener(
                new DeleteClickListener(/* index */ 1, this));
    }

    @Override
    public void playShowAnimation() {
        RelativeLayout vgrDialog = (RelativeLayout) findViewById(R.id.vgr_dialog_delete);
        Intrinsics.checkExpressionValueIsNotNull(vgrDialog, "vgr_dialog_delete");
        AnimatorSet animatorSet = new AnimatorSet();
        // Both axes scale together from 0.7 to 1.0, so the box grows from 70% to full size over
        // 300 ms and bounces at the end.
        animatorSet.playTogether(ObjectAnimator.ofFloat(vgrDialog, ViewGroup.SCALE_X, 0.7f, 1.0f),
                ObjectAnimator.ofFloat(vgrDialog, ViewGroup.SCALE_Y, 0.7f, 1.0f));
        animatorSet.setInterpolator(new BounceInterpolator());
        animatorSet.setDuration(300);
        animatorSet.start();
    }
}
