package app.gif.editor.ui.screens.home;

import app.gif.editor.ui.modules.home.HomeTab;

/**
 * The home tabs under the names the tab click handler uses.
 */
public final class HomeMode {
    public static final HomeTab GIPHY = HomeTab.GIPHY;
    public static final HomeTab CREATE = HomeTab.CREATE;
    public static final HomeTab EDIT_GIF = HomeTab.EDIT;
}
