package app.files.fonts

import android.content.res.Resources
import android.graphics.Typeface

/**
 * The text-sticker fonts: the font files under assets/fonts, listed by file name, each loaded once.
 */
class FontManager(private val resources: Resources) {
    val fontNames: List<String>? = resources.assets.list(FONT_DIR)?.sorted()
    val fonts: List<String>? get() = fontNames
    private val typefaces = HashMap<String, Typeface>()

    fun getTypeface(name: String): Typeface =
        typefaces.getOrPut(name) { Typeface.createFromAsset(resources.assets, "$FONT_DIR/$name") }

    companion object {
        private const val FONT_DIR = "fonts"
    }
}
