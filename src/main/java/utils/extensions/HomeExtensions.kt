package utils.extensions

import android.view.View
import androidx.fragment.app.Fragment
import app.edit.actions.ListPhotoPlayer

/**
 * The UI helper's colour lookup and debounced click under the names the home screen imports; each hands on to it.
 */
fun getFragmentColor(fragment: Fragment, colorRes: Int): Int =
    ListPhotoPlayer.PlayerListener.MediaUtils.getFragmentColor(fragment, colorRes)

fun View.setDebouncedClickDefault(clickListener: (View) -> Unit) =
    with(ListPhotoPlayer.PlayerListener.MediaUtils) { this@setDebouncedClickDefault.setDebouncedClickDefault(clickListener) }
