package unnamed;

import android.view.View;

import com.britetec.editorgif.ui.modules.video.VideoToGifFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * kind 0 goes back, 1 toggles the panel, and 2 and 3 both call setActivityLoading.
 */
public final class VideoFragmentClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final int kind;
    public final Object fragment;

    public VideoFragmentClickHandler(int kind, Object fragment) {
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(View view) {
        int i = this.kind;
        if (i == 0) {
            Intrinsics.checkNotNullParameter(view, "it");
            ((VideoToGifFragment) this.fragment).handleBack();
            return Unit.INSTANCE;
        } else if (i == 1) {
            Intrinsics.checkNotNullParameter(view, "it");
            // Toggles the panel between its open and closed state
            int ordinal = ((VideoToGifFragment) this.fragment).panelState.ordinal();
            // This depends on the declaration order of PanelState: reordering its constants
            // changes which state a click sets, and any ordinal above 1 leaves the panel
            // unchanged.
            if (ordinal == 0) {
                ((VideoToGifFragment) this.fragment).setPanelState(VideoToGifFragment.PanelState.CLOSE);
            } else if (ordinal == 1) {
                ((VideoToGifFragment) this.fragment).setPanelState(VideoToGifFragment.PanelState.OPEN);
            }
            return Unit.INSTANCE;
        } else if (i == 2) {
            Intrinsics.checkNotNullParameter(view, "it");
            ((VideoToGifFragment) this.fragment).setActivityLoading((VideoToGifFragment) this.fragment);
            return Unit.INSTANCE;
        } else if (i != 3) {
            throw null;
        } else {
            Intrinsics.checkNotNullParameter(view, "it");
            ((VideoToGifFragment) this.fragment).setActivityLoading((VideoToGifFragment) this.fragment);
            return Unit.INSTANCE;
        }
    }
}
