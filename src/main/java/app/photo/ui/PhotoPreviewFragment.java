package app.photo.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.edit.actions.ListPhotoPlayer.PlayerListener.MediaUtils;
import app.ui.statusbar.StatusBarFragment;

import com.britetec.editorgif.R;

import h0.l.b.r;

import java.util.HashMap;

import k0.p.c.h;

public final class PhotoPreviewFragment extends StatusBarFragment {
    public static final int DEFAULT_POSITION = 0;
    public HashMap cachedViews;
    /**
     * Loaded as a Uri on Android 10 and up and as a plain string below, so callers must set it in
     * the matching form.
     */
    public String imagePath = "";

    @Override
    public StatusBarFragment.Appearance getAppearance() {
        return StatusBarFragment.Appearance.Light;
    }

    @Override
    public int getStatusBarColor() {
        // Opaque black as an ARGB int (0xFF000000).
        return -16777216;
    }

    @Override
    public void onBackPressed() {
        closePreview();
    }

    @Override
    public View v0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        h.e(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_preview_photo, viewGroup, false);
    }

    @Override
    public void M0(View view, Bundle bundle) {
        h.e(view, "view");
        super.M0(view, bundle);
        RelativeLayout relativeLayout = (RelativeLayout) findCachedView(R.id.rlParent);
        h.d(relativeLayout, "rlParent");
        // A debounced click anywhere on the root layout closes the preview, the same as the back
        // key.
        MediaUtils.setDebouncedClickDefault(relativeLayout, new BackClickHandler(this));
        e.d.a.i requestManager = e.d.a.b.e(T0());
        Object source = MediaUtils.isAndroid10() ? Uri.parse(this.imagePath) : this.imagePath;
        requestManager.n(source).F((ImageView) findCachedView(R.id.imgPreview));
    }

    // Pops the back stack down to and including this fragment's entry.
    public final void closePreview() {
        h0.l.b.e_2 activity = N();
        // Without an attached activity there is no fragment manager, so the call does nothing.
        if (activity != null) {
            r fragmentManager = activity.o();
            if (fragmentManager != null) {
                String simpleName = PhotoPreviewFragment.class.getSimpleName();
                fragmentManager.z(fragmentManager.new g(simpleName, -1, 1), false);
            }
        }
    }

    @Override
    public void x0() {
        super.x0();
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onShow() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View findCachedView(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = I;
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.cachedViews.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
