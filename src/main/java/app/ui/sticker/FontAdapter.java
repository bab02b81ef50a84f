/*
 * Lists font names in a ListAdapter, draws each name in its own typeface from a FontManager, and
 * dims every row but the selected one. Items come from the list submitted to ListAdapter, and
 * diffCallback compares them by string equality. FontClickListener reaches the adapter through
 * FontViewHolder, moves the selection and reports the chosen typeface. fontProvider and listener
 * are public fields that are not set here, so either may be null at bind time.
 */
package app.ui.sticker;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.britetec.editorgif.R;

import app.files.fonts.FontManager;

import java.util.ArrayList;
import java.util.List;

public final class FontAdapter extends ListAdapter {
    /**
     * Font names act as their own identity, so equal strings are both the same item and unchanged
     * content. A renamed font therefore counts as one removal plus one insertion.
     */
    public static final DiffUtil.ItemCallback<String> diffCallback = new DiffUtil.ItemCallback<String>() {
        @Override
        public boolean areItemsTheSame(String oldItem, String newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(String oldItem, String newItem) {
            return oldItem.equals(newItem);
        }
    };
    public FontManager fontProvider;
    public List<String> list;
    public OnFontSelectedListener listener;
    /**
     * -1 means no font is selected, so every row starts at half opacity.
     */
    public int selectedPosition = -1;

    public final class FontViewHolder extends RecyclerView.ViewHolder {
        // Lets click listeners outside this file reach the owning adapter
        final FontAdapter adapter = FontAdapter.this;

        public FontViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FontViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_font, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FontViewHolder fontViewHolder = (FontViewHolder) viewHolder;
        int position = fontViewHolder.getAdapterPosition();
        // Reads from the list held by ListAdapter, not from the list field, so rows follow
        // whatever was submitted to ListAdapter.
        String str = (String) getItem(position);
        View view = fontViewHolder.itemView;
        TextView textView = (TextView) view.findViewById(R.id.tvFont);
        // The selected row is fully opaque and every other row is drawn at 0.5 alpha.
        textView.setAlpha(FontAdapter.this.selectedPosition == position ? 1.0f : 0.5f);
        TextView textView2 = (TextView) view.findViewById(R.id.tvFont);
        FontManager fontManager = FontAdapter.this.fontProvider;
        // Without a FontManager the row gets a null typeface instead of the font's own.
        textView2.setTypeface(fontManager != null ? fontManager.getTypeface(str) : null);
        view.setOnClickListener(new FontClickListener(fontViewHolder, position, str));
    }

    public FontAdapter() {
        super(diffCallback);
        new ArrayList<>();
    }

    public List<String> getFonts() {
        return list;
    }

    /**
     * getFonts and setFonts touch only the list field, which the binding code does not read.
     */
    public void setFonts(List<String> fonts) {
        list = fonts;
    }

    public interface OnFontSelectedListener {
        /**
         * Receives the holder's adapter position at click time, then the font's typeface.
         */
        void onFontSelected(int i, Typeface typeface);
    }
}
