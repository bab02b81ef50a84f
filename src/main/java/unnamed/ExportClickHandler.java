/*
 * Routes clicks on a GIF list row to the item listener on the row's adapter. Kind 0 reports a
 * plain item click. Kind 1 shares the item when its download data says it is already downloaded;
 * otherwise it reports a long click, but only when storage writing is allowed. Each path looks up
 * the listener on the row's adapter at click time and does nothing if none is set.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.britetec.editorgif.MyApp;

import app.gallery.model.GifDownloadData;
import app.mivoto.GifListAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ExportClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final int kind;
    /**
     * The row's view holder; its adapter position is the value the listener receives.
     */
    public final Object holder;
    /**
     * Read only by kind 1, as GifDownloadData whose downloaded flag chooses sharing over the
     * long-click action.
     */
    public final Object state;

    public ExportClickHandler(int kind, Object holder, Object state) {
        super(1);
        this.kind = kind;
        this.holder = holder;
        this.state = state;
    }

    @Override
    public final Unit invoke(View view) {
        int i = this.kind;
        if (i == 0) {
            Intrinsics.checkNotNullParameter(view, "it");
            GifListAdapter.GifViewHolder gifViewHolder = (GifListAdapter.GifViewHolder) this.holder;
            GifListAdapter.GifItemActions gifItemActions = gifViewHolder.getAdapter().listener;
            // With no listener set, the click is dropped silently.
            if (gifItemActions != null) {
                gifItemActions.onItemClick(gifViewHolder.getAdapterPosition());
            }
            return Unit.INSTANCE;
        } else if (i != 1) {
            throw null;
        } else {
            Intrinsics.checkNotNullParameter(view, "it");
            if (!((GifDownloadData) this.state).downloaded) {
                boolean granted = false;
                // The storage permission is only required below Android 10
                if (Build.VERSION.SDK_INT < 29 ? ContextCompat.checkSelfPermission(MyApp.Companion.getInstance(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0 : true) {
                    granted = true;
                }
                // When the permission is missing, the click has no effect, and no permission
                // request is made here.
                if (granted) {
                    GifListAdapter.GifViewHolder gifViewHolder = (GifListAdapter.GifViewHolder) this.holder;
                    GifListAdapter.GifItemActions gifItemActions = gifViewHolder.getAdapter().listener;
                    if (gifItemActions != null) {
                        gifItemActions.onItemLongClick(gifViewHolder.getAdapterPosition());
                    }
                }
            } else {
                // Already downloaded items go straight to sharing, with no permission check.
                GifListAdapter.GifViewHolder gifViewHolder = (GifListAdapter.GifViewHolder) this.holder;
                GifListAdapter.GifItemActions gifItemActions = gifViewHolder.getAdapter().listener;
                if (gifItemActions != null) {
                    gifItemActions.onItemShare(gifViewHolder.getAdapterPosition());
                }
            }
            return Unit.INSTANCE;
        }
    }
}
