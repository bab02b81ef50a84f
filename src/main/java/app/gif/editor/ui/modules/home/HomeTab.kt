package app.gif.editor.ui.modules.home

/**
 * The home screen's tabs. The home pager's page is the ordinal, so the order is the pages' order.
 */
enum class HomeTab {
    CREATE,
    GIPHY,
    EDIT
}
