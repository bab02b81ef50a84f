/*
 * Click handler for the text sticker editor, with its kind picked at construction. Kind 0 closes
 * the editor, 1 and 3 toggle the color and font sub-menus, 2 cycles text alignment, and 4 applies
 * the typed text. Every branch hides the keyboard first and casts target to TextStickerFragment3.
 * Kind 4 builds or updates a TextSticker from the EditText's text and color plus the fragment's
 * alignment and current font. Depending on openMode, it adds the sticker to the sticker view,
 * edits the selected sticker in place, or passes it to the onStickerCreated callback.
 */
package unnamed

import android.text.Layout
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.britetec.editorgif.MyApp
import com.britetec.editorgif.R
import com.britetec.editorgif.ui.modules.edit.EditFragment
import app.edit.actions.MediaUtils
import app.edit.sticker.TextStickerFragment2
import app.edit.sticker.TextStickerFragment3
import app.edit.sticker.TextStickerFragment3.MenuType
import app.edit.sticker.TextStickerFragment3.OpenMode
import editor.sticker.text.fragment.TextStickerColorFragment
import editor.sticker.text.fragment.TextStickerFontFragment
import com.shashi.mysticker.TextSticker

class TextStickerClickListener(
    private val kind: Int,
    private val target: Any?
) : Function1<View, Unit> {
    override fun invoke(it : View){
        // The three menu values are read once per click and compared against currentMenu below.
        val none = MenuType.None
        val color = MenuType.Color
        val font = MenuType.Font
        when (kind) {
            0 -> {
                val tsf = target as TextStickerFragment3
                MediaUtils.hideKeyboard(tsf.keyboardContext())
                tsf.popSelf()
            }

            1 -> {
                val tsf = target as TextStickerFragment3
                MediaUtils.hideKeyboard(tsf.keyboardContext())
                // Pressing color while its menu is already open closes it, setting tool -1 and
                // menu None; otherwise tool 0 is selected and sub-menu slot 0 is shown.
                if (tsf.currentMenu != color) {
                    TextStickerFragment3.setSelectedTool(tsf, 0)
                    val editFragment = tsf.actionCallback as EditFragment
                    // Slot 0 of subMenuFragments must be the color fragment, and its adapter is
                    // synced to the stored selection before it is shown.
                    val tmp = tsf.subMenuFragments[0] as TextStickerColorFragment
                    tmp.adapter.selectedPosition = tsf.selectedColorPosition
                    editFragment.showSubMenu(tmp)
                    tsf.selectMenu(color)
                } else {
                    TextStickerFragment3.setSelectedTool(tsf, -1)
                    tsf.selectMenu(none)
                }
            }

            2 -> {
                val tsf = target as TextStickerFragment3
                MediaUtils.hideKeyboard(tsf.keyboardContext())
                // Changing alignment closes any open sub-menu first.
                TextStickerFragment3.setSelectedTool(tsf, -1)
                tsf.selectMenu(none)
                // Cycle through the three text alignments
                tsf.alignment =
                    when (tsf.alignment) {
                        // The order is NORMAL to OPPOSITE to CENTER, and back to NORMAL from
                        // CENTER or any other value.
                        Layout.Alignment.ALIGN_NORMAL -> Layout.Alignment.ALIGN_OPPOSITE
                        Layout.Alignment.ALIGN_OPPOSITE -> Layout.Alignment.ALIGN_CENTER
                        else -> Layout.Alignment.ALIGN_NORMAL
                    }
                // updateAlignment runs after the field is set, so it sees the new value.
                tsf.updateAlignment()

            }

            3 -> {
                val tsf = target as TextStickerFragment3

                MediaUtils.hideKeyboard(tsf.keyboardContext())
                // This mirrors the color toggle with tool 1 and slot 1.
                if (tsf.currentMenu != font) {
                    TextStickerFragment3.setSelectedTool(tsf, 1)
                    val editFragment = tsf.actionCallback as EditFragment

                    // The font fragment's listener is set to this fragment on every open, before
                    // its adapter is synced to selectedFontPosition.
                    val tmp = tsf.subMenuFragments[1] as TextStickerFontFragment
                    tmp.listener = tsf
                    tmp.adapter.selectedPosition = tsf.selectedFontPosition
                    editFragment.showSubMenu(tmp)
                    tsf.selectMenu(font)
                } else {
                    TextStickerFragment3.setSelectedTool(tsf, -1)
                    tsf.selectMenu(none)
                }
            }

            4 -> {

                val tsf = target as TextStickerFragment3
                MediaUtils.hideKeyboard(tsf.keyboardContext())
                // Whitespace-only text counts as empty: "  " trims to "", shows the toast and
                // leaves the fragment open.
                if ((tsf.findCachedView(R.id.edtTextSticker) as EditText).text.toString().trim()
                        .isEmpty()
                ) {
                    Toast.makeText(
                        tsf.requireActivity(),
                        R.string.please_input_text,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {

                    when (tsf.openMode) {
                        OpenMode.Add -> {
                            // In add mode, a null stickerView drops the sticker, but the fragment
                            // still closes.
                            val sticker = TextSticker(MyApp.appContext())
                            sticker.text((tsf.findCachedView(R.id.edtTextSticker) as EditText).text.toString())
                            sticker.textPaint.setColor((tsf.findCachedView(R.id.edtTextSticker) as EditText).currentTextColor)
                            sticker.alignment = tsf.alignment
                            sticker.font =
                                TextStickerFragment3.getCurrentFont(tsf)
                            // The typeface is copied to the paint only after font is set.
                            // refreshLayout comes last, so the layout uses the final text, color,
                            // alignment and typeface.
                            sticker.textPaint.setTypeface(sticker.font.typeface)
                            TextStickerFragment3.getCurrentFont(tsf)
                            sticker.refreshLayout()
                            tsf.stickerView?.addSticker(sticker)
                            TextStickerFragment2.instance?.refreshStickers()
                            tsf.popSelf()
                        }
                        OpenMode.Edit -> {
                            tsf.stickerView?.let {
                                // Edit mode changes the sticker at currentIndex in place; the cast
                                // throws if that sticker is not a TextSticker.
                                val sticker = it.getSticker(it.currentIndex) as TextSticker
                                sticker.text((tsf.findCachedView(R.id.edtTextSticker) as EditText).text.toString())
                                sticker.textPaint.setColor((tsf.findCachedView(R.id.edtTextSticker) as EditText).currentTextColor)
                                sticker.alignment = tsf.alignment
                                sticker.font =
                                    TextStickerFragment3.getCurrentFont(tsf)
                                sticker.textPaint.setTypeface(sticker.font.typeface)
                                sticker.refreshLayout()
                                // invalidate redraws the sticker view, and the list fragment's
                                // rangeController is told its data changed.
                                it.invalidate()
                                TextStickerFragment2.instance?.let { listFragment ->
                                    listFragment.rangeController.notifyDataSetChanged()
                                }
                            }
                            tsf.popSelf()
                        }

                        // The new sticker is handed to the creation callback instead of the sticker view
                        else -> {
                            // popSelf runs before the sticker is built and passed to the callback.
                            tsf.popSelf()
                            val onStickerCreated = tsf.onStickerCreated
                            val sticker = TextSticker(MyApp.appContext())
                            sticker.text((tsf.findCachedView(R.id.edtTextSticker) as EditText).text.toString())
                            sticker.textPaint.setColor((tsf.findCachedView(R.id.edtTextSticker) as EditText).currentTextColor)
                            sticker.alignment = tsf.alignment
                            sticker.font =
                                TextStickerFragment3.getCurrentFont(tsf)
                            sticker.textPaint.setTypeface(sticker.font.typeface)
                            TextStickerFragment3.getCurrentFont(tsf)
                            sticker.refreshLayout()
                            // The sticker goes only to the callback and is not added to
                            // stickerView here.
                            onStickerCreated.invoke(sticker)
                        }
                    }
                }
            }
        }
    }
}
