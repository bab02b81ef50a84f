package app.ui.studio;

import android.view.View;
import android.widget.ImageView;

import app.edit.actions.ListPhotoPlayer;
import app.files.audio.AudioHelper;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.studio.MyStudioPreviewFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Toggles the GIF and its audio together. It does nothing until a GifDrawable has been stored as
 * the player.
 */
public final class PlayPauseClickListener implements View.OnClickListener {
   public final MyStudioPreviewFragment fragment;

   @Override
   public final void onClick(View it) {
      GifDrawable player = this.fragment.player;
      if(player != null) {
         if(player.isRunning()) {
            ((ImageView) this.fragment.findCachedView(R.id.imgGif)).animate().alpha(1.0F);
            this.fragment.playState = ListPhotoPlayer.PlayerState.PAUSE;
            player.stop();
            AudioHelper audioHelper = this.fragment.mAudioHelper;
            if(audioHelper == null) {
               // An unset audio helper throws here instead of toggling playback.
               Intrinsics.throwUninitializedPropertyAccessException("mAudioHelper");
            }

            try {
               // Pause errors are swallowed so the GIF stays stopped. play() below has no such
               // guard.
               audioHelper.pause();
            } catch (Exception e) {
            }
         } else {
            AudioHelper audioHelper = this.fragment.mAudioHelper;
            if(audioHelper == null) {
               Intrinsics.throwUninitializedPropertyAccessException("mAudioHelper");
            }

            audioHelper.play();
            ((ImageView) this.fragment.findCachedView(R.id.imgGif)).animate().alpha(0.0F);
            this.fragment.playState = ListPhotoPlayer.PlayerState.PLAYING;
            player.start();
         }
      }

   }

   public PlayPauseClickListener(MyStudioPreviewFragment fragment) {
      this.fragment = fragment;
   }
}
