/*
 * Shows a toast reading Fail using the MyApp instance and does nothing when there is no instance.
 * Duration 0 is Toast.LENGTH_SHORT.
 */
package app.edit.actions;

import android.widget.Toast;

import com.britetec.editorgif.MyApp;

public final class ShowFailToast implements Runnable {
    @Override public final void run() {
        MyApp app = MyApp.AppHolder.getInstance();
        String message = "Fail";
        k0.p.c.h.e(message, "message");
        CharSequence text;
        byte duration = 0;
        if (app != null) {
            text = message;
            Toast.makeText(app, text, duration).show();
        }

    }
}
