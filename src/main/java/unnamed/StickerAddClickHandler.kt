/*
 * Handles clicks in the text sticker screen, whose owner must be a TextStickerFragment2. Id 0 goes
 * back. Id 1 applies the temporary stickers to the view model, leaves the screen and may start
 * loading an interstitial ad. Id 2 reads the add button's current label to decide whether to begin
 * adding a text sticker or to finish the one in progress. Any other id throws.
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
import app.edit.actions.ListPhotoPlayer.PlayerState
import app.edit.actions.MediaUtils
import app.edit.sticker.TextStickerFragment3 as TextEditor
import app.edit.sticker.TextStickerFragment2
import com.britetec.editorgif.ui.widgets.TextViewClickAnimView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.luza.pickingimagesbar.ImagesPickerBar
import com.shashi.mysticker.TextSticker

class StickerAddClickHandler(
  type: Int,
  viewSticker: Any?
) : Function1<View, Unit> {
  /**
   * Both constructor arguments are kept unchanged as the id that picks the branch and the owner
   * that is cast in each branch.
   */
  private val switchingId = type
  private val owner = viewSticker
  override fun invoke(view: View) {
    when (switchingId) {
      0 -> (owner as TextStickerFragment2).onBackPressed()
      1 -> {
        // The temporary list is copied, so the list posted as appliedStickers is a separate
        // instance from the current listTempTextSticker value.
        val listSticker = ArrayList<TextSticker>()
        val fragment = owner as TextStickerFragment2
        listSticker.addAll(fragment.getViewModel().listTempTextSticker.value!!)
        (owner as TextStickerFragment2).getViewModel().appliedStickers.postValue(listSticker)
        (owner as TextStickerFragment2).getViewModel().selectedProgressList.clear()
        (owner as TextStickerFragment2).getViewModel().selectedProgressList
          .addAll(((owner as TextStickerFragment2).findCachedViewById(R.id.pickerBar) as ImagesPickerBar).listSelectProgress)
        (owner as TextStickerFragment2).getViewModel().stickersApplied.postValue(true)
        val size = listSticker.size
        // Sticker i takes its frames from picker bar range i. These are the same sticker objects
        // that were just posted, so they get their frames after being posted.
        for (i in 0 until size) {
          listSticker[i].frames = ArrayList()
          listSticker[i].frames.addAll(((owner as TextStickerFragment2).findCachedViewById(R.id.pickerBar) as ImagesPickerBar).getListRangeIndex(i))
        }

        (owner as TextStickerFragment2).popSelfFromBackStack()
        val context: Context = (owner as TextStickerFragment2).activityLazy.value as MainActivity
        // The counter and ad logic run only when is_rate_country is false or absent. When it is
        // true, count_edit never advances.
        if (!context.getSharedPreferences("GifMaker", 0).getBoolean("is_rate_country", false)) {
          val countEdit: Int = context.getSharedPreferences("GifMaker", 0).getInt("count_edit", 0)
          // On every second edit, non-subscribers get an interstitial ad loaded
          if (countEdit % 2 == 0) {
            if (MediaUtils.getPrefString("Status_Subscription", context) == "Not_Subscription"
                || MediaUtils.getPrefString("Status_Subscription", context) == "") {
              val interstitialAd = InterstitialAd(context)
              interstitialAd.adUnitId = AdManager.interstitialAdUnitId
              interstitialAd.adListener = AdListenerWrapper(interstitialAd)
              interstitialAd.loadAd(AdRequest.Builder().build())
            }
          }

          // The counter is incremented whether or not an ad was loaded: a stored 0 loads an ad and
          // stores 1, and the next click reads 1, skips the ad and stores 2.
          MediaUtils.putPrefInt("count_edit", countEdit + 1, context)
        }
      }
      2 -> {
        val addButton: TextView = (owner as TextStickerFragment2).findCachedViewById(R.id.btnAddSticker) as TextViewClickAnimView
        // When the button shows the add_text label, any playing preview is paused before the
        // editor may open.
        if (addButton.text == (owner as TextStickerFragment2).getString(R.string.add_text)) {
          val editFragment = (owner as TextStickerFragment2).stickerCallback as EditFragment
          if (editFragment.player.state == PlayerState.PLAYING) {
            editFragment.changePlayerState(2)
          }

          val fragment = owner as TextStickerFragment2
          val stickers = fragment.getViewModel().listTempTextSticker.value!!
          // At most five temporary stickers are allowed: with 4 the editor opens in Add mode, and
          // with 5 a toast is shown instead.
          if (stickers.size < 5) {
            (fragment.stickerCallback as EditFragment).openTextEditor(TextEditor.OpenMode.Add)
          } else {
            val activity = fragment.requireActivity()
            val toast = Toast.makeText(activity, R.string.maximum_text_sticker, Toast.LENGTH_SHORT)
            toast.show()
          }
        } else {
          val finishButton: TextView = (owner as TextStickerFragment2).findCachedViewById(R.id.btnAddSticker) as TextViewClickAnimView
          // When the label is neither add_text nor finish, the click does nothing.
          if (finishButton.text == (owner as TextStickerFragment2).getString(R.string.finish)) {
            val fragment = owner as TextStickerFragment2
            fragment.stickerView?.setCanBeInteracted(true)
            fragment.stickerView?.setShowBorder(true)
            (fragment.stickerCallback as EditFragment).finishAddingSticker()
            (fragment.findCachedViewById(R.id.pickerBar) as ImagesPickerBar).setTouchEnabled(true)
            val button: TextView = fragment.findCachedViewById(R.id.btnAddSticker) as TextViewClickAnimView
            button.text = fragment.getString(R.string.add_text)
            val addingLayout = fragment.findCachedViewById(R.id.rlAdding) as RelativeLayout
            addingLayout.visibility = View.GONE
            val stickerView = fragment.stickerView
            if (stickerView != null) {
              val textSticker = stickerView.lastSticker as TextSticker
              val stickersData = fragment.getViewModel().listTempTextSticker
              // A fresh list is posted with the last sticker appended, rather than changing the
              // list held by the LiveData. The appended sticker's frames come from the picker
              // bar's last selected part.
              val list = ArrayList<TextSticker>()
              list.addAll(fragment.getViewModel().listTempTextSticker.value!!)
              textSticker.frames = (fragment.findCachedViewById(R.id.pickerBar) as ImagesPickerBar).lastSelectPart
              list.add(textSticker)
              stickersData.postValue(list)
            }
            fragment.updateAddButtonState()
          }
        }
      }
      else -> throw NullPointerException()
    }
  }
}
