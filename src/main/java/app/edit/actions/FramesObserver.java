/*
 * Applies a newly loaded list of frame paths to the EditFragment. It hides the loading view,
 * stores the list as the fragment's paths and gives the player its own copy. It then sizes the
 * seek bar and both frame counters to the frame count. The player's lastPosition is computed once
 * here from the count and the current frameDurationMs, so a later change to the frame duration
 * does not update it.
 */
package app.edit.actions;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.edit.EditFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class FramesObserver<T> implements h0.o.s {
    public final EditFragmentHolder holder;

    public FramesObserver(EditFragmentHolder holder) {
        this.holder = holder;
    }

    /**
     * A null value is ignored. Assigning to fragment.paths requires the list to be an ArrayList,
     * or a ClassCastException follows.
     */
    @Override public void a(Object it) {
        List frames = (List)it;
        if (frames != null) {
            LinearLayout loadingView = (LinearLayout)this.holder.this$0
                    .findViewByIdCached(R.id.llLoading);
            if (loadingView != null) {
                loadingView.setVisibility(8);
            }

            EditFragment fragment = this.holder.this$0;
            fragment.paths = (ArrayList)frames;
            // The old path list is emptied before the player gets a new one, so any other holder
            // of that old list also sees it empty.
            fragment.player.pathList.clear();
            ListPhotoPlayer player = this.holder.this$0.player;
            // A separate copy, so later changes to fragment.paths don't reach the player, and
            // changes in the player don't reach fragment.paths.
            ArrayList<String> pathsCopy = new ArrayList<>();
            pathsCopy.addAll(this.holder.this$0.paths);
            Objects.requireNonNull(player);
            k0.p.c.h.e(pathsCopy, "<set-?>");
            player.pathList = pathsCopy;
            AppCompatSeekBar progressBar = (AppCompatSeekBar)this.holder.this$0
                    .findViewByIdCached(R.id.sb_progress);
            k0.p.c.h.d(progressBar, "sb_progress");
            // The seek bar counts frames, not milliseconds: it restarts at 0 and its maximum
            // equals the frame count.
            progressBar.setProgress(0);
            progressBar = (AppCompatSeekBar)this.holder.this$0.findViewByIdCached
                    (R.id.sb_progress);
            k0.p.c.h.d(progressBar, "sb_progress");
            progressBar.setMax(frames.size());
            player = this.holder.this$0.player;
            int size = frames.size();
            EditFragment currentFragment = this.holder.this$0;
            // Total length in milliseconds: for example, 30 frames at 100 ms each give 3000.
            player.lastPosition = size * currentFragment.player.frameDurationMs;
            TextView frameText = (TextView)currentFragment
                    .findViewByIdCached(R.id.txt_center_frame_end);
            k0.p.c.h.d(frameText, "txt_center_frame_end");
            frameText.setText(String.valueOf(frames.size()));
            frameText = (TextView)this.holder.this$0.findViewByIdCached(R
                    .id.txtPlayer);
            k0.p.c.h.d(frameText, "txtPlayer");
            frameText.setText(String.valueOf(frames.size()));
        }
    }
}
