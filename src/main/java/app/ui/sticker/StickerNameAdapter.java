/*
 * Lists DrawableSticker items by name and shows a tick on the selected row. A tap changes the
 * selection through StickerNameClickListener, which redraws just the two affected rows and calls
 * the listener. setSelectedPosition also changes it, but redraws every row and calls no listener.
 */
package app.ui.sticker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.britetec.editorgif.R;

import com.shashi.mysticker.DrawableSticker;

import java.util.ArrayList;
import java.util.List;

public final class StickerNameAdapter extends RecyclerView.Adapter {
    public OnStickerNameSelectedListener listener;
    /**
     * Starts empty. Because of the wildcard type, callers replace the list whole rather than
     * adding to it.
     */
    public List<? extends DrawableSticker> names = new ArrayList();
    public int selectedPosition = -1;

    public static final class StickerNameViewHolder extends RecyclerView.ViewHolder {
        public StickerNameViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public StickerNameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StickerNameViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sticker_label, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.names.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        StickerNameViewHolder stickerNameViewHolder = (StickerNameViewHolder) viewHolder;
        int position = stickerNameViewHolder.getAdapterPosition();
        DrawableSticker stickerItem = this.names.get(position);
        View view = stickerNameViewHolder.itemView;
        TextView textView = (TextView) view.findViewById(R.id.tvStickerName);
        textView.setText(stickerItem.name);
        ImageView imageView = (ImageView) view.findViewById(R.id.imgStickerTick);
        // 8 is View.GONE and 0 is View.VISIBLE, so the tick shows only on the selected row.
        int i2 = 8;
        if (this.selectedPosition == position) {
            i2 = 0;
        }
        imageView.setVisibility(i2);
        view.setOnClickListener(new StickerNameClickListener(this, stickerItem, position));
    }

    /**
     * A repeated index is ignored, so setting the current selection triggers no redraw. Passing -1
     * clears the tick from all rows.
     */
    public final void setSelectedPosition(int i) {
        if (i != this.selectedPosition) {
            this.selectedPosition = i;
            notifyDataSetChanged();
        }
    }

    public interface OnStickerNameSelectedListener {
        void onItemSelected(int i);
    }
}
