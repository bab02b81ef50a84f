/*
 * Click listener that ignores every click, shared as one static instance.
 */
package editor.preview.photos;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
