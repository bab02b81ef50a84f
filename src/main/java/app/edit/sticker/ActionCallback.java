/*
 * Single-method callback whose onAction takes no arguments and returns nothing.
 */
package app.edit.sticker;

public interface ActionCallback {
    void onAction();
}
