/*
 * Reacts to each new list of sticker names for a TextStickerFragment by toggling the tvAdded label
 * and handing the list to the fragment's StickerNameAdapter. The label hides when the list is
 * empty and fades in when items appear after it was hidden.
 */
package app.edit.sticker;

import android.widget.TextView;

import app.ui.sticker.StickerNameAdapter;

import com.britetec.editorgif.R;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RangeStickerObserver<T> implements Observer {
    public final TextStickerFragment fragment;

    public RangeStickerObserver(TextStickerFragment textStickerFragment) {
        this.fragment = textStickerFragment;
    }

    @Override
    public void onChanged(Object obj) {
        List list = (List) obj;
        // Visibility 4 is INVISIBLE, so the label keeps its layout space while hidden.
        if (list.isEmpty()) {
            TextView textView = (TextView) this.fragment.findCachedView(R.id.tvAdded);
            Intrinsics.checkNotNullExpressionValue(textView, "tvAdded");
            textView.setVisibility(4);
        } else {
            TextView textView2 = (TextView) this.fragment.findCachedView(R.id.tvAdded);
            Intrinsics.checkNotNullExpressionValue(textView2, "tvAdded");
            int visibility = textView2.getVisibility();
            // Only an INVISIBLE label fades in from alpha 0 to 1; a label that is already VISIBLE
            // is left as is, and a GONE one stays gone.
            if (visibility == 4) {
                TextView textView3 = (TextView) this.fragment.findCachedView(R.id.tvAdded);
                Intrinsics.checkNotNullExpressionValue(textView3, "tvAdded");
                textView3.setVisibility(0);
                TextView textView4 = (TextView) this.fragment.findCachedView(R.id.tvAdded);
                Intrinsics.checkNotNullExpressionValue(textView4, "tvAdded");
                textView4.setAlpha(0.0f);
                ((TextView) this.fragment.findCachedView(R.id.tvAdded)).animate().alpha(1.0f);
            }
        }
        // The adapter keeps the same list reference and redraws the whole list on every change.
        StickerNameAdapter adapter = this.fragment.stickerController;
        adapter.names = list;
        adapter.notifyDataSetChanged();
    }
}
