package app.gif.editor.utils.fonts

/** The font sub-menu's name for the text-sticker fonts. */
typealias FontManager = app.files.fonts.FontManager
