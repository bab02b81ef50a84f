/*
 * Handles clicks in the sticker picker by casting `owner` to a StickerSelectFragment and branching
 * on `kind`. Kind 0 only closes the picker. Kind 1 turns the selected drawable into a sticker on
 * the edit fragment's sticker view, then opens either the sticker menu or edit mode. Any other
 * kind throws.
 */
package unnamed

import android.view.View
import android.widget.Toast
import com.britetec.editorgif.MyApp
import com.britetec.editorgif.R
import com.britetec.editorgif.ui.modules.edit.EditFragment
import app.edit.sticker.TextStickerFragment3 as StickerOptions
import app.edit.sticker.StickerSelectFragment
import app.edit.sticker.TextStickerFragment
import com.shashi.mysticker.StickerView
import com.shashi.mysticker.DrawableSticker as StickerItem

// Click handlers of the sticker picker; `kind` selects the action.
class EditStickerAction(@JvmField val kind: Int, @JvmField val owner: Any): (View) -> Unit {
    override fun invoke(p1: View) {
        when(kind){
            0 -> {
                (owner as StickerSelectFragment).popSelf()
            }
            1 -> {
                val stickerFragment = owner as StickerSelectFragment
                // A selected position of -1 means nothing is picked, so a toast is shown and the
                // picker stays open.
                if (stickerFragment.stickerAdapter.selectedPosition == -1) {
                    Toast.makeText(stickerFragment.requireActivity(), R.string.please_select_sticker, Toast.LENGTH_SHORT).show()
                } else {
                    stickerFragment.firstAddDone = true
                    // The edit fragment is taken from the picker before the picker is popped, and
                    // the new sticker is added to that fragment's view.
                    val editFragment = stickerFragment.editFragment as EditFragment
                    stickerFragment.popSelf()

                    // The selected value is the drawable resource of the sticker.
                    val stickerItem = StickerItem(
                        MyApp.instance.getDrawable(stickerFragment.stickerAdapter.selectedIdentifier)
                    )
                    // The name comes from a counter shared through TextStickerFragment and is
                    // post-incremented. If selectedIndex is 3, the name is "S3" and the counter
                    // becomes 4.
                    stickerItem.name = "S${TextStickerFragment.selectedIndex++}"
                    (editFragment.findCachedViewById(R.id.sticker_view) as StickerView).addSticker(
                        stickerItem
                    )
                    // In FirstAdd mode the sticker menu opens. Any other mode calls enterEditMode
                    // only if TextStickerFragment.instance is non-null; otherwise nothing more
                    // happens.
                    if (stickerFragment.mode == StickerOptions.OpenMode.FirstAdd) {
                        editFragment.showStickerMenu()
                    } else {
                        TextStickerFragment.instance?.enterEditMode()
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
