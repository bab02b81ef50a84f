/*
 * Reacts to each new temporary sticker list for a TextStickerFragment2 by toggling the tvAdded
 * label and handing the list to the fragment's TextStickerAdapter. An empty list hides the label,
 * and the first non-empty list after that fades it back in.
 */
package app.edit.sticker;

import android.widget.TextView;

import app.ui.sticker.TextStickerAdapter;

import com.britetec.editorgif.R;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class StickerListObserver<T> implements Observer {
    public final TextStickerFragment2 fragment;

    public StickerListObserver(TextStickerFragment2 textStickerFragment2) {
        this.fragment = textStickerFragment2;
    }

    @Override
    public void onChanged(Object obj) {
        List list = (List) obj;
        // Setting visibility to 4 (INVISIBLE) hides the label but still reserves its space.
        if (list.isEmpty()) {
            TextView textView = (TextView) this.fragment.findViewCached(R.id.tvAdded);
            Intrinsics.checkNotNullExpressionValue(textView, "tvAdded");
            textView.setVisibility(4);
        } else {
            TextView textView2 = (TextView) this.fragment.findViewCached(R.id.tvAdded);
            Intrinsics.checkNotNullExpressionValue(textView2, "tvAdded");
            int visibility = textView2.getVisibility();
            // The fade from alpha 0 to 1 runs only when the label was INVISIBLE, so a VISIBLE
            // label does not flicker and a GONE label is never shown.
            if (visibility == 4) {
                TextView textView3 = (TextView) this.fragment.findViewCached(R.id.tvAdded);
                Intrinsics.checkNotNullExpressionValue(textView3, "tvAdded");
                textView3.setVisibility(0);
                TextView textView4 = (TextView) this.fragment.findViewCached(R.id.tvAdded);
                Intrinsics.checkNotNullExpressionValue(textView4, "tvAdded");
                textView4.setAlpha(0.0f);
                ((TextView) this.fragment.findViewCached(R.id.tvAdded)).animate().alpha(1.0f);
            }
        }
        // The list is shared by reference, not copied, and every change triggers a full adapter
        // refresh.
        TextStickerAdapter adapter = this.fragment.rangeController;
        adapter.stickers = list;
        adapter.notifyDataSetChanged();
    }
}
