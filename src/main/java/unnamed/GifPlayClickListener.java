/*
 * Handles two clicks on a GIF preview fragment: code 0 closes the fragment and code 1 toggles
 * playback. Toggling checks whether the GIF drawable is running, then pauses or resumes the
 * drawable, the audio helper, the imgGif overlay alpha and the fragment's play state together.
 * Nothing happens when no drawable is set, and other codes throw NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.britetec.editorgif.R;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import app.edit.actions.ListPhotoPlayer;
import app.edit.actions.PreviewFragment;
import app.files.audio.AudioHelper;
import kotlin.jvm.internal.Intrinsics;

public final class GifPlayClickListener implements View.OnClickListener {
    public final int action;
    public final Object fragment;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((PreviewFragment) fragment).closeFragment();
                break;
            case 1:
                GifDrawable gifDrawable = ((PreviewFragment) fragment).gifDrawable;
                if (gifDrawable != null) {
                    AudioHelper audioHelper;
                    // Pause path: the imgGif view is made fully opaque, the state becomes PAUSE
                    // and the drawable stops, all before the audio is paused.
                    if (gifDrawable.isRunning()) {
                        ((ImageView) ((PreviewFragment) fragment).findViewCached(R.id.imgGif)).animate().alpha(1.0F);
                        ((PreviewFragment) fragment).playState = ListPhotoPlayer.PlayerState.PAUSE;
                        gifDrawable.stop();
                        audioHelper = ((PreviewFragment) fragment).mAudioHelper;
                        if (audioHelper != null) {
                            // Any exception from pausing audio is ignored; the visual pause above
                            // has already been applied.
                            try {
                                audioHelper.pause();
                                return;
                            } catch (Exception ignored) {
                                return;
                            }
                        } else {
                            // A null audio helper throws as an uninitialized property, after the
                            // drawable has already been stopped.
                            Intrinsics.throwUninitializedPropertyAccessException("mAudioHelper");
                            throw null;
                        }
                    }

                    // Resume path: audio starts first, so a null helper throws before the view,
                    // the state or the drawable change; the imgGif view then fades to fully
                    // transparent.
                    audioHelper = ((PreviewFragment) fragment).mAudioHelper;
                    if (audioHelper != null) {
                        audioHelper.play();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mAudioHelper");
                        throw null;
                    }

                    ((ImageView) ((PreviewFragment) fragment).findViewCached(R.id.imgGif)).animate().alpha(0.0F);
                    ((PreviewFragment) fragment).playState = ListPhotoPlayer.PlayerState.PLAYING;
                    gifDrawable.start();
                    return;
                }
                break;
            default:
                throw null;
        }

    }

    public GifPlayClickListener(final int action,
            final Object fragment) {
        this.action = action;
        this.fragment = fragment;
    }
}
