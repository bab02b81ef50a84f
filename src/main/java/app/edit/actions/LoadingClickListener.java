/*
 * Shared click listener whose onClick does nothing. Its single INSTANCE is created when the class
 * loads.
 */
package app.edit.actions;

import android.view.View;

public final class LoadingClickListener implements View.OnClickListener {
    public static final LoadingClickListener INSTANCE;

    @Override public final void onClick(View view) {
    }

    static {
        LoadingClickListener listener = new LoadingClickListener();
        INSTANCE = listener;
    }
}
