package app.ui.studio;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.MutableLiveData;

import app.edit.actions.ListPhotoPlayer;
import app.gallery.model.MyGif;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.britetec.editorgif.ui.modules.studio.MyStudioPreviewFragment;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Handles a finished preview load. It keeps a GifDrawable as the player, publishes a MyGif and
 * marks playback PLAYING.
 */
public final class PreviewImageLoadListener implements RequestListener<Drawable> {
   public final MyStudioPreviewFragment fragment;

   @Override
   public boolean onResourceReady(Drawable model, Object source, Target target, DataSource dataSource, boolean isFirstResource) {
      // The first parameter carries the loaded Drawable, so it is cast here.
      Drawable resource = (Drawable)model;
      String filePaths = this.fragment.filePath;
      File file = new File(filePaths);
      Ref.IntRef rWidth = new Ref.IntRef();
      rWidth.element = 0;
      Ref.IntRef rHeight = new Ref.IntRef();
      rHeight.element = 0;
      if(resource != null && resource instanceof GifDrawable) {
         this.fragment.player = (GifDrawable)resource;
      }

      if(target != null) {
         // getSize may report later. If it does, the width and height read below are still 0.
         target.getSize(new SizeCallback(rWidth, rHeight));
      }

      this.fragment.getViewModel().updateSaveEnable.setValue(Unit.INSTANCE);
      MutableLiveData<MyGif> previewLiveData = this.fragment.getViewModel().currentGif;
      String name = file.getName();
      Intrinsics.checkNotNullExpressionValue(name, "file.name");
      String path = file.getPath();
      Intrinsics.checkNotNullExpressionValue(path, "file.path");
      int width = rWidth.element;
      int height = rHeight.element;
      // Name and path come from fragment.filePath, not from the loaded resource.
      MyGif gif = new MyGif(name, path, width, height, false, 16);
      previewLiveData.setValue(gif);
      this.fragment.playState = ListPhotoPlayer.PlayerState.PLAYING;
      // Returning false lets Glide still place the resource into the target.
      return false;
   }

   @Override
   public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
      // Returning false leaves failure handling to Glide's default behavior.
      return false;
   }

   public PreviewImageLoadListener(MyStudioPreviewFragment fragment) {
      this.fragment = fragment;
   }
}
