package app.gif.editor.ui.edit.mode

import app.gif.editor.ui.modules.home.HomeTab

/**
 * The home tab under the name My Studio uses.
 */
typealias GifMode = HomeTab
