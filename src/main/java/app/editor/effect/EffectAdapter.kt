/*
 * Shows effects as RecyclerView rows, and each row previews its filter applied to the one bitmap
 * passed to the constructor. Items are diffed by id for identity and by equality for content, so a
 * submitted list rebinds only the rows that changed. Each bind builds a fresh GPUImage and
 * attaches a lookup table bitmap when the filter needs one. It then sets the row's image, circle
 * and text colour by whether the effect is chosen. Clicks go to HolderClickListener with the
 * holder, and through it to the adapter, whose listener field holds the OnEffectClickListener.
 */
package app.editor.effect

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.gallery.model.Effect
import app.ui.effects.EffectFragment
import com.britetec.editorgif.R
import com.britetec.editorgif.ui.widgets.CircularImageView
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter

class EffectAdapter(private val bitmap: Bitmap)
    : ListAdapter<Effect, EffectAdapter.EffectViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Effect>() {
            // This relies on Effect's equals, so a content change is seen only as far as equals
            // compares fields.
            override fun areContentsTheSame(oldItem: Effect, newItem: Effect): Boolean =
                oldItem == newItem

            override fun areItemsTheSame(oldItem: Effect, newItem: Effect): Boolean =
                oldItem.id == newItem.id
        }
    }

    /**
     * This is overwritten on every bind, so it only ever holds the GPUImage of the row bound last.
     */
    private var gpuImage: GPUImage? = null

    override fun onBindViewHolder(holder: EffectViewHolder, position: Int) {
        val effect = getItem(holder.adapterPosition)
        val txtName = holder.itemView.findViewById<TextView>(R.id.txt_name_effect)
        txtName.text = effect.name
        gpuImage = GPUImage(holder.itemView.context)

        val filter = effect.filter
        // A lookup filter needs a lookup table bitmap. It is decoded on every bind from the
        // drawable that lookupDrawables gives for effect.lookupId.
        if (filter is GPUImageLookupFilter) {
            filter.bitmap = BitmapFactory.decodeResource(
                holder.itemView.resources,
                EffectFragment.lookupDrawables[effect.lookupId]

            )
        }

        // This is set after the lookup bitmap is attached, so the filter applied below already has
        // its table.
        gpuImage?.setFilter(effect.filter)

        holder.itemView.setOnClickListener(HolderClickListener(holder))
        // Both branches render the same filtered preview, and only the circle flag and text colour
        // differ. For example, a chosen effect gets a drawn circle and colorWhite, and any other
        // gets no circle and colorWhiteBlur.
        if (effect.isChosen) {
            holder.itemView.findViewById<CircularImageView>(R.id.img_effect)
                .setImageBitmap(gpuImage?.getBitmapWithFilterApplied(bitmap))
            holder.itemView.findViewById<CircularImageView>(R.id.img_effect)
                .setDrawCircle(true)
            holder.itemView.findViewById<TextView>(R.id.txt_name_effect)
                .setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.colorWhite))
        } else {
            holder.itemView.findViewById<CircularImageView>(R.id.img_effect)
                .setImageBitmap(gpuImage?.getBitmapWithFilterApplied(bitmap))
            holder.itemView.findViewById<CircularImageView>(R.id.img_effect)
                .setDrawCircle(false)
            holder.itemView.findViewById<TextView>(R.id.txt_name_effect)
                .setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.colorWhiteBlur))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffectViewHolder =
        EffectViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_effect, parent, false))

    inner class EffectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // This lets HolderClickListener reach this adapter, and so its listener, from the holder
        // alone.
        val adapter get() = this@EffectAdapter
    }

    interface OnEffectClickListener {

        fun onEffectClick(position : Int)

    }

    @JvmField var listener: OnEffectClickListener? = null

    fun setListener(listener: OnEffectClickListener?) {
        this.listener = listener
    }
}
