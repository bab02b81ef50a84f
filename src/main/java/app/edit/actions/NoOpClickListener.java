/*
 * Click listener with an empty onClick, shared through the single INSTANCE built when the class
 * loads.
 */
package app.edit.actions;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE;

    @Override public final void onClick(View view) {
    }

    static {
        NoOpClickListener listener = new NoOpClickListener();
        INSTANCE = listener;
    }
}
