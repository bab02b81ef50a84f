/*
 * Keeps the add-photos screen in step with the observed list of selected photo paths. Each list is
 * stored on the fragment and handed to its adapter. It is also counted against a limit of 200 in
 * txtCount and reflected in btnAdd's background.
 */
package editor.preview.photos;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.edit.add.AddGifFragment;
import com.britetec.editorgif.ui.widgets.TextViewClickAnimView;

import app.editor.effect.SelectedPhotoAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoListObserver implements Observer<List<? extends String>> {
    public final AddGifFragment fragment;

    public PhotoListObserver(AddGifFragment addGifFragment) {
        this.fragment = addGifFragment;
    }

    @Override
    public void onChanged(List photos) {
        // A null emission is ignored, leaving the previous selection in place.
        if (photos != null) {
            // The cast requires the emitted list to be an ArrayList.
            this.fragment.selectedPaths = (ArrayList) photos;
            int size = this.fragment.selectedPaths.size();
            SelectedPhotoAdapter adapter = this.fragment.adapter;
            if (adapter != null) {
                adapter.submitList(this.fragment.selectedPaths);
            }
            TextView textView = (TextView) this.fragment.findViewCached(R.id.txtCount);
            if (textView != null) {
                // For example, 3 selected paths show as 3/200 photos.
                textView.setText(size + "/" + 200 + " photos");
            }
            // Below the limit btnAdd gets the ptg_button_next_valid background; at 200 or more it
            // gets ptg_button_next.
            if (size < 200) {
                TextView btnAdd = (TextViewClickAnimView) this.fragment.findViewCached(R.id.btnAdd);
                Intrinsics.checkNotNullExpressionValue(btnAdd, "btnAdd");
                Context context = this.fragment.requireContext();
                btnAdd.setBackground(context.getDrawable(R.drawable.ptg_button_next_valid));
                return;
            }
            TextView btnAdd = (TextViewClickAnimView) this.fragment.findViewCached(R.id.btnAdd);
            Intrinsics.checkNotNullExpressionValue(btnAdd, "btnAdd");
            Context context = this.fragment.requireContext();
            btnAdd.setBackground(context.getDrawable(R.drawable.ptg_button_next));
        }
    }
}
