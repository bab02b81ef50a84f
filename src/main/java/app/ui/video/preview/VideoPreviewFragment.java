/*
 * Previews a single video file. The caller sets videoPath and duration before the view is created.
 * onViewCreated then wires an AudioHelper to pause and resume the player, starts playback through
 * PlayerHolder and prints the length. onPause pauses, onResume resumes and onDestroyView releases
 * the player. A tap on the layout, or back, closes the preview by popping its back stack entry.
 */
package app.ui.video.preview;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.files.audio.AudioHelper;
import app.ui.statusbar.StatusBarFragment;

import com.britetec.editorgif.R;
import com.google.android.exoplayer2.ui.PlayerView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public final class VideoPreviewFragment extends StatusBarFragment {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Maps view ids to views found under getView, filled on demand by findChildView.
     */
    public HashMap viewCache;
    /**
     * Video length in milliseconds; it is read once in onViewCreated, so later changes do not
     * update the shown text.
     */
    public long duration;
    /**
     * Empty means no video: onViewCreated then shows an error toast instead of a player.
     */
    public String videoPath = "";

    public final long getVideoDuration() {
        return duration;
    }

    public final void setVideoDuration(long videoDuration) {
        this.duration = videoDuration;
    }
    public PlayerHolder player = new PlayerHolder();
    public AudioHelper mAudioHelper;
    /**
     * Shared formatter; a duration under one hour such as 65,000 ms prints as 01:05.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
    @Override
    public StatusBarFragment.Appearance getAppearance() {
        return StatusBarFragment.Appearance.Light;
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_video_preview, viewGroup, false);
    }
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // AudioHelper receives the inverting callback, so its true events pause the player and its
        // false events resume it.
        PlayWhenReadyListener playWhenReadyListener = new PlayWhenReadyListener(this);
        this.mAudioHelper = new AudioHelper(playWhenReadyListener);
        if (this.videoPath.length() > 0) {
            this.player.playerView = (PlayerView) findChildView(R.id.player);
            // The player is built only if the audio helper reports enabled; otherwise the holder
            // stays empty and later pause and resume calls do nothing.
            if (this.mAudioHelper.isEnabled()) {
                this.player.init(this.videoPath);
            }
            TextView textView = (TextView) findChildView(R.id.tvDuration);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "tvDuration");
            // mm:ss treats the Long as milliseconds since the epoch in the default time zone, so
            // the formatter is set to UTC, with hours from one hour on: 3,725,000 ms shows 01:02:05.
            this.timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            if (this.duration >= DateUtils.HOUR_IN_MILLIS) this.timeFormat.applyPattern("HH:mm:ss");
            textView.setText(this.timeFormat.format(Long.valueOf(this.duration)));
        } else {
            FragmentActivity activity = requireActivity();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            // 0 is Toast.LENGTH_SHORT; the fragment stays open with no player until it is closed.
            Toast toast = Toast.makeText(activity, R.string.error_occur, 0);
            toast.show();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
        }
        ((RelativeLayout) findChildView(R.id.rlParent)).setOnClickListener(new RelativeLayout.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                VideoPreviewFragment this$0 = VideoPreviewFragment.this;
                int i = VideoPreviewFragment.DEFAULT_FLAGS;
                this$0.closeFragment();
            }
        });
    }

    /**
     * Returns null while the fragment has no view; a lookup that finds nothing stores null, which
     * reads as a miss, so it is retried on the next call.
     */
    public View findChildView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
    @Override
    public void onBackPressed() {
        // closeFragment already releases the player, so this second release finds none and
        // returns.
        closeFragment();
        this.player.release();
    }

    /**
     * Pops every back stack entry down to and including the one named after this class, so the
     * fragment must be added under that name; with no activity or no such entry, only the player
     * is released.
     */
    public final void closeFragment() {
        this.player.release();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                String simpleName = VideoPreviewFragment.class.getSimpleName();
                // pop the back stack up to and including this fragment's entry
                fragmentManager.popBackStack(simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses without releasing, so onResume can continue from the same position; failures
        // while releasing the audio helper are ignored.
        this.player.setPlayWhenReady(false);
        try {
            mAudioHelper.release();
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAudioHelper.isEnabled()) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onDestroyView() {
        this.player.release();
        super.onDestroyView();
        // The cache is cleared because its views belong to the destroyed hierarchy and must not be
        // reused by a new one.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onShow() {
        // Forces the next findChildView calls to look views up again.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
    @Override
    public int getStatusBarColor() {
        return -16777216;
    }
}
