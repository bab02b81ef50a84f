/*
 * Lists TextSticker items in the same row layout as the sticker name list, showing each sticker's
 * trimmed text and a tick on the selected row. Taps go through StickerClickListener, which updates
 * selectedPosition and notifies OnStickerSelectedListener. setSelectedPosition and selectPosition
 * change the selection without calling the listener.
 */
package app.ui.sticker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.britetec.editorgif.R;

import com.shashi.mysticker.TextSticker;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public final class TextStickerAdapter extends RecyclerView.Adapter {
    public int mode;
    /** The item width SetupAdapterWidthAction gives. */
    public int position;
    public int selectedPosition = -1;
    /**
     * Starts empty. As a wildcard list, it is replaced whole rather than added to.
     */
    public List<? extends TextSticker> stickers = new ArrayList();
    public OnStickerSelectedListener listener;

    public static final class TextViewHolder extends RecyclerView.ViewHolder {
        public TextViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TextViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sticker_label, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.stickers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TextViewHolder textViewHolder = (TextViewHolder) viewHolder;
        int position = textViewHolder.getAdapterPosition();
        TextSticker textSticker = (TextSticker) this.stickers.get(position);
        View view = textViewHolder.itemView;
        TextView textView = (TextView) view.findViewById(R.id.tvStickerName);
        String str = textSticker.text;
        // A sticker without text shows an empty label instead of failing in trim.
        if (str == null) {
            str = "";
        }
        // Kotlin's trim drops leading and trailing whitespace, so "  Hi \n" becomes "Hi".
        CharSequence trimmed = StringsKt.trim((CharSequence) str);
        textView.setText(trimmed.toString());
        ImageView imageView = (ImageView) view.findViewById(R.id.imgStickerTick);
        imageView.setVisibility(this.selectedPosition == position ? 0 : 8);
        view.setOnClickListener(new StickerClickListener(this, textSticker, position));
    }

    /**
     * Only a changed index triggers notifyDataSetChanged, which rebinds every row.
     */
    public final void setSelectedPosition(int i) {
        if (i != this.selectedPosition) {
            this.selectedPosition = i;
            notifyDataSetChanged();
        }
    }

    /**
     * Has the same effect as setSelectedPosition.
     */
    public final void selectPosition(int i) {
        setSelectedPosition(i);
    }

    public interface OnStickerSelectedListener {
        void onItemSelected(int i);
    }
}
