/*
 * Callback given a keyboard height in pixels and a screen orientation code.
 */
package app.picker.ui.popup;

public interface KeyboardListener {
    void onKeyboardChanged(int i, int i2);
}
