package com.britetec.editorgif

/**
 * The one activity: hosts the navigation graph, whose screens share its DownloadViewModel.
 */
class MainActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_main
}
