/*
 * Applies a loaded gif list to the studio screen. It hides the loading layout, gives the list to
 * the adapter and refreshes it. It shows the empty-state text only when the fragment's gifList is
 * empty. GifListLoadedHandler creates this action with the list and runs it on the main looper
 * after a delay.
 */
package app.ui.studio;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.gifs.GifListAdapter;
import app.gallery.model.MyGif;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.studio.MyStudioFragment;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UpdateGifListAction extends Lambda<Unit> implements Function0<Unit> {
   public final GifListLoadedHandler listener;
   public final ArrayList<MyGif> gifList;

   @Override
   public Unit invoke() {
      LinearLayout loadingLayout = (LinearLayout) this.listener.fragment.findCachedView(R.id.llLoading);
      // 8 is View.GONE and 0 is View.VISIBLE, so a hidden view takes no layout space.
      int emptyVisibility = 8;
      if (loadingLayout != null) {
         loadingLayout.setVisibility(8);
      }

      GifListAdapter gifAdapter = this.listener.fragment.studioAdapter;
      if (gifAdapter != null) {
         ArrayList<MyGif> gifs = this.gifList;
         Intrinsics.checkNotNullParameter(gifs, "<set-?>");
         // The adapter gets the list by reference, so later changes to that list appear after the
         // next refresh.
         gifAdapter.gifs = gifs;
      }

      RecyclerView.Adapter adapter = this.listener.fragment.studioAdapter;
      if (adapter != null) {
         // notifyDataSetChanged rebinds every row, because no item-level changes are computed.
         adapter.notifyDataSetChanged();
      }

      MyStudioFragment fragment = this.listener.fragment;
      // Emptiness is judged from the fragment's gifList rather than the list passed in;
      // LoadGifFilesAction returns that same gifList.
      int size = fragment.gifList.size();
      TextView emptyText = (TextView) fragment.findCachedView(R.id.mTxtGifEmpty);
      Intrinsics.checkNotNullExpressionValue(emptyText, "mTxtGifEmpty");
      // the empty hint shows only when there are no gifs
      emptyText.setVisibility(size == 0 ? 0 : emptyVisibility);
      return Unit.INSTANCE;
   }

   public UpdateGifListAction(GifListLoadedHandler listener, ArrayList<MyGif> gifList) {
      super(0);
      this.listener = listener;
      this.gifList = gifList;
   }
}
