/*
 * After each layout pass of the popup's content, it compares the display height with the bottom of
 * the visible frame, stores that gap for the current orientation and reports it to an optional
 * listener. Measuring needs the popup shown against anchorView, as ShowPopupRunnable does.
 */
package app.picker.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.britetec.editorgif.R;

/** Zero-width, full-height popup used to measure the soft keyboard height. */
public class KeyboardPopup extends PopupWindow {
    public View anchorView;
    public Activity activity;
    public int landscapeHeight;
    public KeyboardListener listener;
    public int portraitHeight;
    public View popupView;

    public KeyboardPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        this.popupView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow, null, false);
        setContentView(this.popupView);
        // 16 asks the window to resize for the keyboard and 5 asks for the keyboard always
        // visible; input method mode 1 marks the popup as needing it.
        setSoftInputMode(16 | 5);
        setInputMethodMode(1);
        this.anchorView = activity.findViewById(android.R.id.content);
        setWidth(0);
        // -1 is MATCH_PARENT, so the popup spans the full height and its visible frame ends where
        // the keyboard begins.
        setHeight(-1);
        this.popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (KeyboardPopup.this.popupView != null) {
                    Point displayMetrics = new Point();
                    KeyboardPopup.this.activity.getWindowManager().getDefaultDisplay().getSize(displayMetrics);
                    Rect rect = new Rect();
                    KeyboardPopup.this.popupView.getWindowVisibleDisplayFrame(rect);
                    int i = KeyboardPopup.this.activity.getResources().getConfiguration().orientation;
                    // Space between the screen bottom and the visible frame is taken by the keyboard
                    int i2 = displayMetrics.y - rect.bottom;
                    // With no gap, neither stored height changes, so each orientation keeps its
                    // last keyboard height, but the listener still gets 0. For example, a 2000 px
                    // display with a frame bottom of 1200 in portrait (orientation 1) stores 800
                    // as portraitHeight.
                    if (i2 == 0) {
                        i2 = 0;
                    } else if (i == 1) {
                        KeyboardPopup.this.portraitHeight = i2;
                    } else {
                        KeyboardPopup.this.landscapeHeight = i2;
                    }
                    KeyboardPopup.this.dispatchKeyboardChanged(i2, i);
                }
            }
        });
    }

    /**
     * Passes the height first and the orientation second, and does nothing while no listener is
     * set.
     */
    public final void dispatchKeyboardChanged(int i, int i2) {
        KeyboardListener keyboardListener = this.listener;
        if (keyboardListener != null) {
            keyboardListener.onKeyboardChanged(i, i2);
        }
    }
}
