package com.britetec.editorgif

import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.Navigation

/**
 * The one activity: hosts the navigation graph, whose screens share its DownloadViewModel.
 */
class MainActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_main

    /** Opens My Studio's preview of a saved GIF in place of the editor; callable from any thread. */
    fun showResult(outputPath: String) = runOnUiThread {
        Navigation.findNavController(this, R.id.nav_host_fragment).navigate(
            R.id.myStudioPreviewFragmnet, bundleOf("KEY_PREVIEW_PATH" to outputPath),
            NavOptions.Builder().setPopUpTo(R.id.editFragment, true).build()
        )
    }
}
