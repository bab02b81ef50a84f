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

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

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
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_preview_photo, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        RelativeLayout relativeLayout = (RelativeLayout) findCachedView(R.id.rlParent);
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "rlParent");
        // A debounced click anywhere on the root layout closes the preview, the same as the back
        // key.
        MediaUtils.setDebouncedClickDefault(relativeLayout, new BackClickHandler(this));
        RequestManager requestManager = Glide.with(requireContext());
        Object source = MediaUtils.isAndroid10() ? Uri.parse(this.imagePath) : this.imagePath;
        requestManager.load(source).into((ImageView) findCachedView(R.id.imgPreview));
    }

    // Pops the back stack down to and including this fragment's entry.
    public final void closePreview() {
        FragmentActivity activity = getActivity();
        // Without an attached activity there is no fragment manager, so the call does nothing.
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                String simpleName = PhotoPreviewFragment.class.getSimpleName();
                fragmentManager.popBackStack(simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.cachedViews.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
