package app.ui.studio;

import android.os.Handler;
import android.os.Looper;

import app.gallery.model.MyGif;
import app.task.RunnableAction;

import com.britetec.editorgif.ui.modules.studio.MyStudioFragment;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Receives the loaded gif list and schedules the view update instead of applying it directly.
 */
public final class GifListLoadedHandler extends Lambda<Unit> implements Function1<ArrayList<MyGif>, Unit> {
   public final MyStudioFragment fragment;

   @Override
   public Unit invoke(ArrayList<MyGif> it) {
      Intrinsics.checkNotNullParameter(it, "it");
      UpdateGifListAction doAction = new UpdateGifListAction(this, it);
      // Posting to the main looper puts the view changes on the UI thread whatever thread calls
      // this. They are delayed 200 ms.
      new Handler(Looper.getMainLooper()).postDelayed(new RunnableAction(doAction), 200L);
      return Unit.INSTANCE;
   }

   public GifListLoadedHandler(MyStudioFragment fragment) {
      super(1);
      this.fragment = fragment;
   }
}
