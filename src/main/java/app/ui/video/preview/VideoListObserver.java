/*
 * Refreshes the video grid whenever the observed video list changes. An empty list hides the
 * capture button and shows the empty-state layout. A non-empty list hides that layout and shows
 * the capture button only in the all-videos bucket. Each list, empty or not, goes to videoAdapter
 * last.
 */
package app.ui.video.preview;

import android.widget.LinearLayout;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.video.VideoToGifFragment;
import com.britetec.editorgif.ui.widgets.ImageClickAnimView;

import app.edit.actions.ListPhotoPlayer;

import androidx.lifecycle.Observer;

import java.util.List;

public final class VideoListObserver<T> implements Observer<T> {
    public final VideoToGifFragment fragment;

    @Override
    public void onChanged(T value) {
        // A null list fails at isEmpty with a NullPointerException.
        List list2 = (List) value;
        if (list2.isEmpty()) {
            ImageClickAnimView imageClickAnimView = (ImageClickAnimView) this.fragment.findCachedView(R.id.btnCaptureVideo);
            // These checks throw if a view lookup returns null.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageClickAnimView, "btnCaptureVideo");
            ListPhotoPlayer.PlayerListener.MediaUtils.hide(imageClickAnimView);
            LinearLayout linearLayout = (LinearLayout) this.fragment.findCachedView(R.id.llEmpty);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(linearLayout, "llEmpty");
            ListPhotoPlayer.PlayerListener.MediaUtils.show(linearLayout);
        } else {
            // The match ignores case, so a currentBucket that differs from the all_videos string
            // only in letter case still shows the button; a null currentBucket compares unequal.
            if (kotlin.text.StringsKt.equals(this.fragment.currentBucket, this.fragment.getString(R.string.all_videos), true)) {
                ImageClickAnimView imageClickAnimView2 = (ImageClickAnimView) this.fragment.findCachedView(R.id.btnCaptureVideo);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageClickAnimView2, "btnCaptureVideo");
                ListPhotoPlayer.PlayerListener.MediaUtils.show(imageClickAnimView2);
            } else {
                ImageClickAnimView imageClickAnimView3 = (ImageClickAnimView) this.fragment.findCachedView(R.id.btnCaptureVideo);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageClickAnimView3, "btnCaptureVideo");
                ListPhotoPlayer.PlayerListener.MediaUtils.hide(imageClickAnimView3);
            }
            LinearLayout linearLayout2 = (LinearLayout) this.fragment.findCachedView(R.id.llEmpty);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(linearLayout2, "llEmpty");
            ListPhotoPlayer.PlayerListener.MediaUtils.hide(linearLayout2);
        }
        // Runs for both outcomes, so an empty list also reaches the adapter.
        this.fragment.videoAdapter.submitList(list2);
    }

    public VideoListObserver(VideoToGifFragment videoToGifFragment) {
        this.fragment = videoToGifFragment;
    }
}
