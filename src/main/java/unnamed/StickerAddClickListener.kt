/*
 * Click handler for the sticker screen whose behaviour is fixed by kind at construction. Kind 0
 * cancels. Kind 1 saves the current sticker list and picker progress, then enters adding mode.
 * Kind 2 toggles the add button between starting an add and finishing one. Every branch casts
 * target to TextStickerFragment, so a mismatched target throws ClassCastException on click. Kind 1
 * also counts edits in the GifMaker preferences and may start loading an interstitial ad.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.britetec.editorgif.MainActivity
import com.britetec.editorgif.R
import app.files.AdListenerWrapper
import app.files.AdManager
import com.britetec.editorgif.ui.modules.edit.EditFragment
import app.edit.actions.MediaUtils
import app.edit.actions.ListPhotoPlayer.PlayerState
import app.edit.sticker.TextStickerFragment
import app.edit.sticker.TextStickerFragment3
import com.britetec.editorgif.ui.widgets.TextViewClickAnimView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.luza.pickingimagesbar.ImagesPickerBar
import com.shashi.mysticker.DrawableSticker
import java.util.ArrayList

class StickerAddClickListener(
    private val kind: Int,
    private val target: Any?
) : Function1<View, Unit> {
    override fun invoke(v: View) {
        when (kind) {
            0 -> {
                (target as TextStickerFragment).cancel()
            }

            1 -> {
                // The list is new but holds the same sticker objects, so the infoArray changes
                // made below also show up in currentStickerList.
                val stickerList = ArrayList<DrawableSticker>()
                val tsf = target as TextStickerFragment
                // The !! throws if currentStickerList has no value yet.
                stickerList.addAll(tsf.getViewModel().currentStickerList.value!!)
                tsf.getViewModel().savedStickerList.value = stickerList
                // Clearing before addAll makes the progress list mirror the picker instead of
                // growing on each click.
                tsf.getViewModel().listProgress.clear()
                tsf.getViewModel().listProgress.addAll((tsf.findCachedView(R.id.pickerBar) as ImagesPickerBar).getListSelectProgress())
                tsf.getViewModel().itemPickerAddingISVisible.value = true

                // Each sticker i gets a fresh infoArray filled from the picker's selection for
                // index i, so sticker order must match the picker's indexing; the third sticker,
                // for example, takes getSelectIndexCurrent(2).
                for (i in 0 until stickerList.size) {
                    stickerList[i].infoArray = ArrayList()
                    stickerList[i].infoArray.addAll(
                        (tsf.findCachedView(R.id.pickerBar) as ImagesPickerBar).getSelectIndexCurrent(
                            i
                        )
                    )
                }

                tsf.dismissMenu()

                // activityLazy must resolve to MainActivity here, or the cast throws.
                val context = tsf.activityLazy.value as MainActivity

                // Once is_rate_country is true, the counter and the ad logic below are skipped
                // entirely.
                if (!context.getSharedPreferences(
                        "GifMaker",
                        Context.MODE_PRIVATE
                    ).getBoolean("is_rate_country", false)
                ) {

                    val countEdit = context.getSharedPreferences(
                        "GifMaker", Context.MODE_PRIVATE
                    ).getInt("count_edit", 0)

                    // Every second edit, users without a subscription get an interstitial ad
                    if (countEdit % 2 == 0) {
                        // Users count as unsubscribed when Status_Subscription is Not_Subscription
                        // or empty.
                        if (MediaUtils.getPrefString(
                                "Status_Subscription",
                                context
                            ) == "Not_Subscription" || MediaUtils.getPrefString(
                                "Status_Subscription",
                                context
                            ) == ""
                        ) {
                            val interstitialAd = InterstitialAd(context)
                            interstitialAd.adUnitId = AdManager.interstitialId
                            interstitialAd.adListener = AdListenerWrapper(interstitialAd)
                            // Only loading is started here; whatever happens once the ad loads is
                            // left to the AdListenerWrapper it was given.
                            interstitialAd.loadAd(AdRequest.Builder().build())
                        }
                    }
                    // The counter is bumped on every pass, ad or not: for stored counts 0, 1, 2
                    // and 3, the ad branch runs at 0 and 2.
                    MediaUtils.putPrefInt("count_edit", countEdit + 1, context)
                }
            }

            2 -> {
                val tsf = target as TextStickerFragment
                // The button's label doubles as its state: add_sticker means idle and finish means
                // an add is in progress. Any other text makes the click do nothing.
                if ((tsf.findCachedView(
                        R.id.btnAddSticker
                    ) as TextViewClickAnimView).text == tsf.getString(
                        R.string.add_sticker
                    )
                ) {

                    // A playing player is moved to mode 2 before the editor opens.
                    if ((tsf.actionCallback as EditFragment).player.state == PlayerState.PLAYING) {
                        (tsf.actionCallback as EditFragment).setPlayerMode(2)
                    }
                    // The check is strictly less than maxCount: with maxCount 5 and five stickers,
                    // the toast shows instead of the editor.
                    if (tsf.getViewModel().currentStickerList.value!!.size < tsf.maxCount) {
                        (tsf.actionCallback as EditFragment).showEditOption(TextStickerFragment3.OpenMode.Add)
                    } else {
                        Toast.makeText(tsf.requireActivity(), R.string.maximum_text_sticker, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else if ((tsf.findCachedView(
                        R.id.btnAddSticker
                    ) as TextViewClickAnimView).text == tsf.getString(
                        R.string.finish
                    )
                ) {

                    // These steps undo adding mode: touch and borders come back on the sticker
                    // view, the picker accepts touch again, the button reverts to add_sticker and
                    // the adding row is hidden.
                    tsf.stickerView?.setCanBeInteracted(true)
                    tsf.stickerView?.setShowBorder(true)
                    (tsf.actionCallback as EditFragment).finishAdding()
                    (tsf.findCachedView(R.id.pickerBar) as ImagesPickerBar).setTouchEnabled(true)
                    (tsf.findCachedView(R.id.btnAddSticker) as TextView).text = tsf.getString(R.string.add_sticker)
                    (tsf.findCachedView(R.id.rlAdding) as RelativeLayout).visibility = View.GONE

                    if (tsf.stickerView != null) {
                        // The sticker view's last sticker is taken as the one just added; anything
                        // other than a DrawableSticker there makes the cast throw.
                        val sticker = tsf.stickerView!!.lastSticker as DrawableSticker

                        // A new list copied from the old one, with the sticker appended at the
                        // end, is assigned through value. The sticker first takes the picker's
                        // lastSelectPart as its infoArray.
                        tsf.getViewModel().currentStickerList.value = {
                            val list = ArrayList<DrawableSticker>()
                            list.addAll(tsf.getViewModel().currentStickerList.value!!)
                            sticker.infoArray =
                                (tsf.findCachedView(R.id.pickerBar) as ImagesPickerBar).lastSelectPart
                            list.add(sticker)
                            list
                        }()
                    }
                    // onAddingFinished runs even when stickerView is null.
                    tsf.onAddingFinished()
                }
            }

        }
    }
}
