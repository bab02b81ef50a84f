package app.ui.sticker

/** The text editor's colour and font picks, as the adapters report them. */
typealias OnColorSelectedListener = ColorAdapter.OnColorSelectedListener
typealias OnFontSelectedListener = FontAdapter.OnFontSelectedListener
