/*
 * Shows a grid of sticker images named by drawable resource names, sizes each cell to a quarter of
 * the screen width, and marks the selected cell with a highlight background. Binding resolves each
 * name to a drawable id and loads it through Glide at the cell size. It also attaches a
 * StickerImageClickListener that moves the selection. getSelectedIdentifier turns the selected
 * name back into a resource id.
 */
package app.ui.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.britetec.editorgif.MyApp;
import com.britetec.editorgif.R;

import java.util.ArrayList;

public final class StickerImageAdapter extends RecyclerView.Adapter {
    /**
     * Holds drawable resource names, not ids. The list starts empty, and its size is the item
     * count.
     */
    public final ArrayList<String> stickerNames;
    /**
     * -1 means nothing is selected; StickerImageClickListener sets it on tap.
     */
    public int selectedPosition;

    /**
     * Returns the drawable id for the selected name, looked up in the app's own package. It
     * returns -1 when nothing is selected, and 0 (getIdentifier's result for an unknown name) when
     * the name has no matching drawable.
     */
    public final int getSelectedIdentifier() {
        if (this.selectedPosition != -1) {
            return MyApp.Companion.self().getResources().getIdentifier((String) this.stickerNames.get(this.selectedPosition), "drawable", MyApp.Companion.self().getPackageName());
        }
        return -1;
    }

    public static final class StickerImageViewHolder extends RecyclerView.ViewHolder {
        public final int imageSize;

        public StickerImageViewHolder(View view) {
            super(view);
            Context context = view.getContext();
            Resources resources = context.getResources();
            // Four stickers per screen width
            int i = resources.getDisplayMetrics().widthPixels / 4;
            this.imageSize = i;
            // Overrides the inflated item's layout params so the cell is square whatever
            // item_sticker declares. This relies on the params created by inflating against the
            // parent.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = i;
            layoutParams.height = i;
            ImageView imageView = (ImageView) view.findViewById(R.id.imgSticker);
            // Padding is a quarter of the cell on each side. For example, a 1080 px wide screen
            // gives 270 px cells and 67 px padding, which leaves a 136 px image area.
            int i2 = i / 4;
            imageView.setPadding(i2, i2, i2, i2);
        }
    }

    @Override
    public StickerImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StickerImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sticker, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.stickerNames.size();
    }

    public StickerImageAdapter() {
        ArrayList<String> arrayList = new ArrayList<>();
        this.stickerNames = arrayList;
        this.selectedPosition = -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        StickerImageViewHolder stickerImageViewHolder = (StickerImageViewHolder) viewHolder;
        int position = stickerImageViewHolder.getAdapterPosition();
        Object obj = this.stickerNames.get(position);
        String str = (String) obj;
        View view = stickerImageViewHolder.itemView;
        // An unknown name yields id 0; if the load fails, Glide shows image_error instead.
        int identifier = view.getResources().getIdentifier(str, "drawable", view.getContext().getPackageName());
        // override makes Glide decode the image at the cell size rather than at the view's
        // measured size.
        RequestBuilder<Drawable> request = Glide.with(view.getContext()).load(Integer.valueOf(identifier)).apply(new RequestOptions().override(stickerImageViewHolder.imageSize, stickerImageViewHolder.imageSize)).error(R.drawable.image_error);
        request.into((ImageView) view.findViewById(R.id.imgSticker));
        // Unselected cells get the trans background, and only the cell at selectedPosition gets
        // the highlight.
        int i2 = R.drawable.trans;
        if (this.selectedPosition == position) {
            i2 = R.drawable.bg_select_drawable_sticker;
        }
        ((LinearLayout) view.findViewById(R.id.rootSticker)).setBackgroundResource(i2);
        view.setOnClickListener(new StickerImageClickListener(this, str, stickerImageViewHolder, position));
    }
}
