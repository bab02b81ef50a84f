/*
 * Keeps the editor's playback UI in step with ListPhotoPlayer. Stop and state changes refresh the
 * fragment's playback controls. Progress moves the seek bar in frames and any open text-sticker
 * picker bars in milliseconds. Completion tells those picker bars that playback ended. The two
 * text-sticker fragments are reached through their static instance fields, so each is updated only
 * while an instance exists and its pickerBar view is found.
 */
package app.edit.actions;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.edit.sticker.TextStickerFragment;
import app.edit.sticker.TextStickerFragment2;
import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.edit.EditFragment;
import com.luza.pickingimagesbar.ImagesPickerBar;

import java.util.Objects;

public final class ProgressListener implements ListPhotoPlayer.PlayerListener {
    public final EditFragment editFragment;

    @Override public void onStopped() {
        this.editFragment.updatePlaybackControls();
    }

    @Override public void onStateChanged() {
        this.editFragment.updatePlaybackControls();
    }

    /**
     * The seek bar counts frames, so milliseconds are divided by the frame duration with integer
     * division: 1250 ms at 100 ms per frame is frame 12. A frame duration of 0 makes this throw
     * ArithmeticException.
     */
    @Override public void onProgress(int ms) {
        // Frame index for the position in milliseconds
        int pos = ms / this.editFragment.getPlayer().getFrameDurationMs();
        AppCompatSeekBar progressBar = (AppCompatSeekBar)this.editFragment
                .findViewByIdCached(R.id.sb_progress);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressBar, "sb_progress");
        progressBar.setProgress(pos);
        TextStickerFragment2 textStickerFragment = TextStickerFragment2.instance;
        if (textStickerFragment != null) {
            ImagesPickerBar pickerBar = (ImagesPickerBar)textStickerFragment.findViewCached(R
                    .id.pickerBar);
            if (pickerBar != null) {
                // Picker bars take the raw millisecond value, unlike the frame-based seek bar.
                pickerBar.setProgress(ms);
            }
        }

        TextStickerFragment stickerFragment = TextStickerFragment.instance;
        if (stickerFragment != null) {
            ImagesPickerBar pickerBar = (ImagesPickerBar)stickerFragment
                    .findCachedView(R.id.pickerBar);
            if (pickerBar != null) {
                pickerBar.setProgress(ms);
            }
        }

        // The fragment gets the same frame index that the seek bar got.
        this.editFragment.updateSeekPosition(pos);
    }

    @Override public void onCompleted() {
        EditFragment fragment = this.editFragment;
        // Throws NullPointerException if the fragment reference is null; the fragment is not
        // otherwise used here.
        Objects.requireNonNull(fragment);
        TextStickerFragment2 textStickerFragment = TextStickerFragment2.instance;
        if (textStickerFragment != null) {
            ImagesPickerBar pickerBar = (ImagesPickerBar)textStickerFragment.findViewCached(R
                    .id.pickerBar);
            if (pickerBar != null) {
                pickerBar.onPlaybackCompleted();
            }
        }

        TextStickerFragment stickerFragment = TextStickerFragment.instance;
        if (stickerFragment != null) {
            ImagesPickerBar pickerBar = (ImagesPickerBar)stickerFragment
                    .findCachedView(R.id.pickerBar);
            if (pickerBar != null) {
                pickerBar.onPlaybackCompleted();
            }
        }
    }

    public ProgressListener(EditFragment editFragment) {
        this.editFragment = editFragment;
    }
}
