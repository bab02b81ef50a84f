/*
 * Handles clicks for a SelectGifFragment, which the owner must be; switchingId picks the
 * behaviour. Id 0 goes back and id 1 toggles the bucket menu. Ids 2 to 4 each pass the base
 * activity's checkPermissions a false flag and a pair of action objects built around the same
 * fragment. Any other id throws.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.britetec.editorgif.BaseActivity
import com.britetec.editorgif.R
import app.edit.actions.CameraSelectAction
import app.edit.actions.PhotoSelectAction
import app.edit.actions.SelectGifBackAction
import app.edit.actions.SelectGifCloseAction
import com.britetec.editorgif.ui.modules.edit.SelectGifFragment
import app.edit.actions.SelectGifHomeAction
import app.edit.actions.VideoSelectAction
import app.edit.actions.MediaUtils

class SelectGifClickHandler(
  private val switchingId: Int,
  private val owner: Any?
) : Function1<View, Unit> {
  override fun invoke(view: View) {
    when (switchingId) {
      0 -> (owner as SelectGifFragment).onBackClick()
      1 -> {
        // The menu state's ordinal chooses the branch. Ordinal 0 sets CLOSE, and ordinal 1
        // refreshes the empty hint and list visibility before setting OPEN. Any other ordinal
        // leaves everything unchanged.
        val ordinal: Int = (owner as SelectGifFragment).menuState.ordinal
        if (ordinal != 0) {
          if (ordinal == 1) {
            val images: Collection<*>? = (owner as SelectGifFragment).viewModel.bucketList.value
            // Show the empty hint instead of the list when the bucket has no images
            if (images == null || images.isEmpty()) {
              val emptyText = (owner as SelectGifFragment).findCachedViewById(R.id.tvBucketEmpty) as TextView
              MediaUtils.show(emptyText)
              val imageList = (owner as SelectGifFragment).findCachedViewById(R.id.rcvBucketImages) as RecyclerView
              MediaUtils.hide(imageList)
            } else {
              val emptyText = (owner as SelectGifFragment).findCachedViewById(R.id.tvBucketEmpty) as TextView
              MediaUtils.hide(emptyText)
              val imageList = (owner as SelectGifFragment).findCachedViewById(R.id.rcvBucketImages) as RecyclerView
              MediaUtils.show(imageList)
            }

            (owner as SelectGifFragment).setMenuState(SelectGifFragment.MenuState.OPEN)
          }
        } else {
          (owner as SelectGifFragment).setMenuState(SelectGifFragment.MenuState.CLOSE)
        }
      }
      // The pairs differ only by id: 2 uses CameraSelectAction with SelectGifHomeAction, 3 uses
      // PhotoSelectAction with SelectGifBackAction, and 4 uses VideoSelectAction with
      // SelectGifCloseAction.
      2 -> ((owner as SelectGifFragment).getMainActivity() as BaseActivity).checkPermissions(false,
          CameraSelectAction(owner as SelectGifFragment),
          SelectGifHomeAction(owner as SelectGifFragment))
      3 -> ((owner as SelectGifFragment).getMainActivity() as BaseActivity).checkPermissions(false, PhotoSelectAction(owner as SelectGifFragment), SelectGifBackAction(owner as SelectGifFragment))
      4 -> ((owner as SelectGifFragment).getMainActivity() as BaseActivity).checkPermissions(false, VideoSelectAction(owner as SelectGifFragment), SelectGifCloseAction(owner as SelectGifFragment))
      else -> throw NullPointerException()
    }
  }
}
