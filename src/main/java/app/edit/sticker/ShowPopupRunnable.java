/*
 * Shows the fragment's keyboard-measuring popup when posted to run, but only if a popup exists and
 * can be shown.
 */
package app.edit.sticker;

import android.graphics.drawable.ColorDrawable;

import app.picker.ui.popup.KeyboardPopup;

public final class ShowPopupRunnable implements Runnable {
    public final TextStickerFragment3 owner;

    public ShowPopupRunnable(TextStickerFragment3 textStickerFragment3) {
        this.owner = textStickerFragment3;
    }

    @Override
    public final void run() {
        KeyboardPopup popup = this.owner.presenter;
        if (popup != null) {
            KeyboardPopup keyboardPopup = popup;
            // Only show once the anchor view is attached to a window
            if (!keyboardPopup.isShowing() && keyboardPopup.anchorView.getWindowToken() != null) {
                // A transparent background and a show at offset 0,0 with no gravity keep the
                // zero-width popup out of sight, and the isShowing check makes repeat runs
                // harmless.
                keyboardPopup.setBackgroundDrawable(new ColorDrawable(0));
                keyboardPopup.showAtLocation(keyboardPopup.anchorView, 0, 0, 0);
            }
        }
    }
}
