package app.ui.screens.cut

/**
 * The cut screen's probe callback under the name it imports.
 */
typealias ProbeCallback = app.cut.callback.VideoInfoCallback
