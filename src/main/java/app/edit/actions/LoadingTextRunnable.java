/*
 * Writes the stored text into the txt_loading view. The text is fixed at construction, so the
 * value shown is the one passed in then, not any later value.
 */
package app.edit.actions;

import android.widget.TextView;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.edit.EditFragment;

public final class LoadingTextRunnable implements Runnable {
    public final EditFragment editFragment;
    public final String text;

    @Override public final void run() {
        TextView loadingText = (TextView)this.editFragment.findViewByIdCached(R.id.txt_loading);
        k0.p.c.h.d(loadingText, "txt_loading");
        loadingText.setText(text);
    }

    public LoadingTextRunnable(EditFragment editFragment, String text) {
        super();
        this.editFragment = editFragment;
        this.text = text;
    }
}
