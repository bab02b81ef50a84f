/*
 * Progress listener that ignores every progress report; one shared INSTANCE suffices since it
 * keeps no state.
 */
package app.mivoto;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

public final  class NoOpCallback implements OnProgressListener {
        public static final NoOpCallback INSTANCE = new NoOpCallback();
        @Override
        public final void onProgress(Progress result) {
            // No operation
        }
    }
