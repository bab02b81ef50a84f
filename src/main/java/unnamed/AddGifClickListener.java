/*
 * Handles two click actions on an add-GIF screen, chosen by the action code given at construction
 * and applied to the fragment passed in as an Object. Code 0 opens a new bottom sheet dialog wired
 * to the fragment's listener while fewer than 200 paths are selected, and otherwise only restyles
 * the add button. Code 1 hands off to the fragment's selection submit, and any other code throws
 * NullPointerException on click.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.edit.add.AddGifFragment;
import com.britetec.editorgif.ui.widgets.TextViewClickAnimView;

import app.ui.dialog.BottomSheetDialog;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class AddGifClickListener implements View.OnClickListener {
    public final int action;
    public final Object fragment;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // The limit is strict: with 199 paths selected the dialog opens, and with 200 it
                // does not.
                if (((AddGifFragment) fragment).selectedPaths.size() < 200) {
                    AddGifFragment addGifFragment = (AddGifFragment) fragment;
                    Objects.requireNonNull(addGifFragment);
                    Context context = addGifFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    // A new dialog is built on each click and stored on the fragment, replacing
                    // any earlier one, so the fragment's field holds the latest sheet before it is
                    // shown.
                    BottomSheetDialog dialog = addGifFragment.bottomDialog = new BottomSheetDialog(context);
                    BottomSheetDialog.BottomSheetListener listener = addGifFragment.bottomDialogListener;
                    Intrinsics.checkNotNullParameter(listener, "iBottomDialogListener");
                    dialog.listener = listener;
                    Dialog shownDialog = addGifFragment.bottomDialog;
                    if (shownDialog != null) {
                        shownDialog.show();
                    }
                    break;
                } else {
                    // limit reached: only the add button's background changes
                    TextView it = (TextViewClickAnimView) ((AddGifFragment) fragment).findViewCached(R.id.btnAdd);
                    Intrinsics.checkNotNullExpressionValue(it, "btnAdd");
                    Context context = ((AddGifFragment) fragment).requireContext();
                    it.setBackground(context.getDrawable(R.drawable.ptg_button_next));
                    break;
                }
            case 1:
                ((AddGifFragment) fragment).submitSelection();
                break;
            default:
                throw null;
        }
    }

    public AddGifClickListener(final int action, final Object fragment) {
        this.action = action;
        this.fragment = fragment;
    }
}
