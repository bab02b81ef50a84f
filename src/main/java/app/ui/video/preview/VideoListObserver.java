package app.ui.video.preview;

import android.widget.LinearLayout;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.video.VideoToGifFragment;
import com.britetec.editorgif.ui.widgets.ImageClickAnimView;

import app.edit.actions.ListPhotoPlayer;

import h0.o.s;

import java.util.List;

public final class VideoListObserver<T> implements s {
    public final VideoToGifFragment fragment;

    @Override // h0.o.s
    public void a(Object value) {
        List list2 = (List) value;
        // An empty list hides the capture button and shows the empty-state layout.
        if (list2.isEmpty()) {
            ImageClickAnimView imageClickAnimView = (ImageClickAnimView) this.fragment.findCachedView(R.id.btnCaptureVideo);
            k0.p.c.h.d(imageClickAnimView, "btnCaptureVideo");
            ListPhotoPlayer.PlayerListener.MediaUtils.hide(imageClickAnimView);
            LinearLayout linearLayout = (LinearLayout) this.fragment.findCachedView(R.id.llEmpty);
            k0.p.c.h.d(linearLayout, "llEmpty");
            ListPhotoPlayer.PlayerListener.MediaUtils.show(linearLayout);
        } else {
            // The capture button shows only while the current bucket matches the all_videos
            // string.
            if (k0.u.i.c(this.fragment.currentBucket, this.fragment.f0(R.string.all_videos), true)) {
                ImageClickAnimView imageClickAnimView2 = (ImageClickAnimView) this.fragment.findCachedView(R.id.btnCaptureVideo);
                k0.p.c.h.d(imageClickAnimView2, "btnCaptureVideo");
                ListPhotoPlayer.PlayerListener.MediaUtils.show(imageClickAnimView2);
            } else {
                ImageClickAnimView imageClickAnimView3 = (ImageClickAnimView) this.fragment.findCachedView(R.id.btnCaptureVideo);
                k0.p.c.h.d(imageClickAnimView3, "btnCaptureVideo");
                ListPhotoPlayer.PlayerListener.MediaUtils.hide(imageClickAnimView3);
            }
            // With items present the empty-state layout is always hidden.
            LinearLayout linearLayout2 = (LinearLayout) this.fragment.findCachedView(R.id.llEmpty);
            k0.p.c.h.d(linearLayout2, "llEmpty");
            ListPhotoPlayer.PlayerListener.MediaUtils.hide(linearLayout2);
        }
        // The adapter gets every emission, including an empty list, so old items are replaced.
        this.fragment.videoAdapter.n(list2);
    }

    public VideoListObserver(VideoToGifFragment videoToGifFragment) {
        this.fragment = videoToGifFragment;
    }
}
