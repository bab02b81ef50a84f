package com.britetec.editorgif.ui.modules.mivoto

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.gallery.model.GifDownloadData
import app.gallery.model.MediaSourceType
import app.files.FilePaths
import app.ui.statusbar.StatusBarFragment
import app.edit.actions.MediaUtils
import app.mivoto.BackClickListener
import app.mivoto.DownloadedItemActions
import app.mivoto.FileModifiedComparator
import app.mivoto.GifListAdapter
import app.ui.home.SelectGifMode
import app.viewmodel.DownloadViewModel
import com.britetec.editorgif.MainActivity
import com.britetec.editorgif.R
import com.britetec.editorgif.ui.widgets.ImageClickAnimView
import java.io.File

/**
 * Lists .gif files from the download folder in the reverse of FileModifiedComparator's order.
 */
class DowloadedFragment : StatusBarFragment() {
    private val viewModel by lazy {
        val mainActivity = activity as MainActivity
        ViewModelProvider(mainActivity)[DownloadViewModel::class.java] }
    private var adapter: GifListAdapter? = null
    @JvmField
    val items = ArrayList<GifDownloadData>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_dowloaded, container, false)
    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun getAppearance(): Appearance {
        return Appearance.Light
    }

    override fun onBackPressed() {
        findNavController().navigateUp()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The selection mode is reset each time this screen is built.
        viewModel.mode.value = SelectGifMode.NONE
        adapter = GifListAdapter()
        adapter!!.useRemoteSource = true
        adapter!!.submitList(ArrayList<GifDownloadData>())
        items.clear()
        var filePath = FilePaths.getDirFolder(requireContext(), MediaSourceType.Download)
        val f = File(filePath)
        // listFiles returns null if the folder is missing or unreadable. The list then stays
        // empty.
        val files = f.listFiles()
        var sortlist = ArrayList<File>()
        if (files != null) {
            for (file in files) {
                // The extension check is case-sensitive, so names ending in ".GIF" are skipped.
                if (file.isFile && file.extension.equals("gif")) sortlist.add(file)
            }
        }
        sortlist.sortWith(FileModifiedComparator())
        for (i in sortlist.reversed()){
            items.add(GifDownloadData(i.name,i.absolutePath))
        }
        adapter?.submitList(items)
        requireView().findViewById<RecyclerView>(R.id.rcl_downloaded).adapter = adapter
        // The empty-state text is hidden only when at least one file was found. Otherwise it keeps
        // its layout visibility.
        if (items.size != 0){
            requireView().findViewById<TextView>(R.id.mTxtDowloadedEmpty).visibility = View.GONE
        }
        adapter?.listener = DownloadedItemActions(this)

        requireView().findViewById<ImageClickAnimView>(R.id.mBtnBack).setOnClickListener(BackClickListener(this))
    }

    override fun onResume() {
        super.onResume()
        // The status bar style is reapplied on every resume, not only when the view is created.
        applyStatusBarStyle(MediaUtils.getFragmentColor(this, R.color.white), Appearance.Light)
    }
}
