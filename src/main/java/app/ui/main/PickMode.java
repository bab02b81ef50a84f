package app.ui.main;

import app.gif.editor.ui.modules.home.HomeTab;

/**
 * The home tab under the name My Studio's back button uses.
 */
public final class PickMode {
    public static final HomeTab CREATE = HomeTab.CREATE;
}
