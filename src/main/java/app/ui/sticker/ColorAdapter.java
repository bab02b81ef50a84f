/*
 * Shows a fixed palette, read from the colors_selecter array resource, as round swatches in a
 * RecyclerView and tracks one selected swatch. Each bind loads the color through Glide with a
 * circle crop and shows the selection ring only on the selected row. It also attaches a
 * ColorClickListener, which moves the selection and reports the color and position to the
 * registered OnColorSelectedListener. The set of dark-ring colors is fixed in the constructor from
 * both ends of the array.
 */
package app.ui.sticker;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.britetec.editorgif.MyApp;
import com.britetec.editorgif.R;

import java.util.ArrayList;

public final class ColorAdapter extends RecyclerView.Adapter {
    /**
     * Index of the highlighted swatch. onBindViewHolder reads it and ColorClickListener rewrites
     * it. The constructor does not set it, so it starts at 0 and the first swatch shows as
     * selected.
     */
    public int selectedPosition;
    public OnColorSelectedListener listener;
    public final int[] colors;
    // Colors whose selection ring is drawn with the dark variant
    public final ArrayList<Integer> colorList;

    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
        public ColorViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ColorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_color, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.colors.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) viewHolder;
        int position = colorViewHolder.getAdapterPosition();
        // The swatch's color int. It picks the ring drawable, is drawn as a ColorDrawable and is
        // handed to the click listener.
        int i2 = this.colors[position];
        if (this.colorList.contains(Integer.valueOf(i2))) {
            i = R.drawable.circle_select_color_dark;
        } else {
            i = R.drawable.circle_select_color;
        }
        View view = colorViewHolder.itemView;
        view.findViewById(R.id.vSelect).setBackgroundResource(i);
        View selectView = view.findViewById(R.id.vSelect);
        // 0 is View.VISIBLE and 8 is View.GONE, so only the row at selectedPosition shows its
        // ring.
        selectView.setVisibility(this.selectedPosition == position ? 0 : 8);
        // Glide renders the flat ColorDrawable, and circleCropTransform then clips it to a circle
        // inside imgColor.
        RequestBuilder<Drawable> request = Glide.with(view.getContext()).asDrawable().load(new ColorDrawable(i2)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
        request.apply(RequestOptions.circleCropTransform()).into((ImageView) view.findViewById(R.id.imgColor));
        view.setOnClickListener(new ColorClickListener(this, i, position, i2));
    }

    public ColorAdapter() {
        // The array needs at least four entries, because the dark set takes index 0 and the last
        // four indices. For example, 10 colors give indices 0, 9, 8, 7 and 6, while three colors
        // would reach index -1 and throw ArrayIndexOutOfBoundsException.
        int[] intArray = MyApp.Companion.self().getResources().getIntArray(R.array.colors_selecter);
        this.colors = intArray;
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(Integer.valueOf(intArray[0]));
        arrayList.add(Integer.valueOf(intArray[intArray.length - 1]));
        arrayList.add(Integer.valueOf(intArray[intArray.length - 2]));
        arrayList.add(Integer.valueOf(intArray[intArray.length - 3]));
        arrayList.add(Integer.valueOf(intArray[intArray.length - 4]));
        this.colorList = arrayList;
    }

    public interface OnColorSelectedListener {
        /**
         * Receives the color int first and the adapter position second.
         */
        void onColorSelected(int i, int i2);
    }
}
