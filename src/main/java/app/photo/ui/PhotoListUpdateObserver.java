/*
 * Syncs the photo adapter and the bottom selection UI with the current list of selected photos.
 * The adapter's selected set is replaced wholesale, then either the single item at the fragment's
 * lastIndex or the whole grid is redrawn, and lastIndex is reset to -1 so the next update defaults
 * to a full refresh. The selection count then decides the grid's bottom padding, the next button's
 * background and clickability, and whether the selection container is shown.
 */
package app.photo.ui;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.adapter.PhotoAdapter;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.photo.PhotoToGifFragment;
import com.britetec.editorgif.ui.widgets.TextViewClickAnimView;

import androidx.lifecycle.Observer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoListUpdateObserver<T> implements Observer {
    public final PhotoToGifFragment $receiver;
    /**
     * Bottom padding given to the photo grid while at least one photo is selected; zero padding is
     * used when none is.
     */
    public final int $selectedPhotoBottomPadding;

    public PhotoListUpdateObserver(PhotoToGifFragment photoToGifFragment, int i) {
        this.$receiver = photoToGifFragment;
        this.$selectedPhotoBottomPadding = i;
    }

    @Override
    public void onChanged(Object o) {
        List list = (List) o;
        if (list != null) {
            PhotoAdapter photoAdapter = this.$receiver.photoAdapter;
            int lastIndex = this.$receiver.lastIndex;
            Intrinsics.checkNotNullParameter(list, "list");
            photoAdapter.selectedPhotos.clear();
            photoAdapter.selectedPhotos.addAll(list);
            // -1 means no single changed position is known, so every item is rebound; otherwise
            // only the one item at lastIndex, for example position 5, is rebound with no payload.
            if (lastIndex == -1) {
                photoAdapter.notifyDataSetChanged();
            } else {
                photoAdapter.notifyItemRangeChanged(lastIndex, 1, null);
            }
            if (this.$receiver.lastIndex != -1) {
                // Resetting lastIndex after use keeps a later update from redrawing a stale
                // position.
                $receiver.lastIndex = -1;
            }
            // Counts map as: 0 gives no padding and a disabled button, 1 adds the padding but
            // keeps the button disabled, and 2 or more switches to the valid background and
            // enables the button.
            if (list.isEmpty()) {
                ((RecyclerView) $receiver.findCachedView(R.id.rcvPhoto)).setPadding(0, 0, 0, 0);
                ((TextViewClickAnimView) $receiver.findCachedView(R.id.btnNext)).setBackgroundResource(R.drawable.ptg_button_next);
                TextViewClickAnimView textViewClickAnimView = (TextViewClickAnimView) $receiver.findCachedView(R.id.btnNext);
                Intrinsics.checkNotNullExpressionValue(textViewClickAnimView, "btnNext");
                textViewClickAnimView.setClickable(false);
            } else if (list.size() == 1) {
                ((RecyclerView) $receiver.findCachedView(R.id.rcvPhoto)).setPadding(0, 0, 0, $selectedPhotoBottomPadding);
                ((TextViewClickAnimView) $receiver.findCachedView(R.id.btnNext)).setBackgroundResource(R.drawable.ptg_button_next);
                TextViewClickAnimView textViewClickAnimView = (TextViewClickAnimView) $receiver.findCachedView(R.id.btnNext);
                Intrinsics.checkNotNullExpressionValue(textViewClickAnimView, "btnNext");
                textViewClickAnimView.setClickable(false);
            } else if (list.size() >= 2) {
                ((RecyclerView) $receiver.findCachedView(R.id.rcvPhoto)).setPadding(0, 0, 0, $selectedPhotoBottomPadding);
                ((TextViewClickAnimView) $receiver.findCachedView(R.id.btnNext)).setBackgroundResource(R.drawable.ptg_button_next_valid);
                TextView textView = (TextViewClickAnimView) $receiver.findCachedView(R.id.btnNext);
                Intrinsics.checkNotNullExpressionValue(textView, "btnNext");
                textView.setClickable(true);
            }
            if (list.isEmpty()) {
                // An empty selection collapses an expanded selector before hiding the container; 4
                // is View.INVISIBLE, so the container keeps its layout space.
                if ($receiver.selectorState == PhotoToGifFragment.SelectorState.EXPAND) {
                    $receiver.shrinkSelector();
                }
                FrameLayout frameLayout = (FrameLayout) $receiver.findCachedView(R.id.containerSelect);
                Intrinsics.checkNotNullExpressionValue(frameLayout, "containerSelect");
                frameLayout.setVisibility(4);
                return;
            }
            FrameLayout frameLayout2 = (FrameLayout) $receiver.findCachedView(R.id.containerSelect);
            Intrinsics.checkNotNullExpressionValue(frameLayout2, "containerSelect");
            frameLayout2.setVisibility(0);
        }
    }
}
