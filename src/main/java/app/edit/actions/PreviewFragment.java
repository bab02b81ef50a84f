/*
 * Full-screen preview of the GIF at gifPath, loaded by Glide into imgPreview and played alongside
 * audio from an AudioHelper. playState and pausedByUser together decide whether animation and
 * audio run. onPause stops a playing animation, pauses audio and sets the flag, and onResume
 * restarts playback only when that flag is set. The audio callback created in onCreate pauses
 * everything without setting the flag. Tapping the root layout or pressing back pops this fragment
 * off the back stack.
 */
package app.edit.actions;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.britetec.editorgif.MyApp;
import com.britetec.editorgif.R;

import java.util.HashMap;

import app.files.audio.AudioHelper;
import app.ui.statusbar.StatusBarFragment;
import app.edit.actions.ListPhotoPlayer.PlayerState;
import app.edit.actions.MediaUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.GifPlayClickListener;

public final class PreviewFragment extends StatusBarFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Maps view ids to views found under getView(). Its entries go stale once the view is
     * recreated, so it is cleared in onDestroyView and onShow.
     */
    public HashMap _$_findViewCache;
    public AudioHelper mAudioHelper;
    /**
     * Set only by onPause when it interrupts playback; onResume uses it to tell that stop apart
     * from one made by the audio callback.
     */
    public boolean pausedByUser;
    public GifDrawable gifDrawable;
    public String gifPath = "";
    public PlayerState playState = PlayerState.PLAYING;

    public View findViewCached(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            // Before onCreateView or after the view is gone there is nothing to search, so null is
            // returned without caching anything.
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            // A missing id caches null, but the next call then gets null from the map and searches
            // again.
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final void closeFragment() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                String simpleName = PreviewFragment.class.getSimpleName();
                // pops the back stack up to and including this fragment's entry
                fragmentManager.popBackStack(simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    public final void onPause() {
        // Only an interruption of active playback sets pausedByUser, so a preview that was already
        // paused stays paused on resume.
        if (this.playState == PlayerState.PLAYING) {
            this.pausedByUser = true;
            this.playState = PlayerState.PAUSE;
            GifDrawable drawable = this.gifDrawable;
            if (drawable != null) {
                drawable.stop();
            }
        }
        AudioHelper audioHelper = this.mAudioHelper;
        if (audioHelper != null) {
            // Exceptions from pausing audio are swallowed so the fragment still reaches
            // super.onPause().
            try {
                audioHelper.pause();
            } catch (Exception ignored) {
            }
        } else {
            // mAudioHelper is assigned in onCreate, which precedes onPause, so this branch only
            // raises Kotlin's uninitialized-property error.
            Intrinsics.throwUninitializedPropertyAccessException("mAudioHelper");
            throw null;
        }
        super.onPause();
    }

    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public void onResume() {
        super.onResume();
        AudioHelper audioHelper = this.mAudioHelper;
        if (audioHelper != null) {
            // Audio resumes first in every case; the branch below pauses it again when playback
            // was stopped for another reason.
            audioHelper.resume();
            if (this.playState == PlayerState.PAUSE) {
                // Playback was stopped by onPause, so the animation restarts and the flag is
                // cleared so that a later pause starts fresh.
                if (this.pausedByUser) {
                    GifDrawable drawable = this.gifDrawable;
                    if (drawable != null) {
                        drawable.start();
                    }
                    this.playState = PlayerState.PLAYING;
                    this.pausedByUser = false;
                    return;
                }
                // Paused by the audio callback, without the flag set, so the animation stays
                // stopped and the resume above is undone.
                GifDrawable drawable2 = this.gifDrawable;
                if (drawable2 != null) {
                    drawable2.stop();
                }
                AudioHelper audioHelper3 = this.mAudioHelper;
                if (audioHelper3 != null) {
                    try {
                        audioHelper3.pause();
                    } catch (Exception ignored) {
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mAudioHelper");
                    throw null;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAudioHelper");
            throw null;
        }
    }

    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        RelativeLayout relativeLayout = (RelativeLayout) findViewCached(R.id.rlParent);
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "rlParent");
        // Tapping the root layout closes the preview through the debounced click helper.
        MediaUtils.setDebouncedClickDefault(relativeLayout, 0L, new RootClickAction(this), 1);
        RequestManager requestManager = Glide.with(this);
        // MediaUtils.isAndroid10() decides whether gifPath is parsed as a Uri or passed to Glide
        // as a plain path string; the listener captures the GifDrawable once it loads.
        requestManager.load(MediaUtils.isAndroid10() ? Uri.parse(this.gifPath) : this.gifPath).listener(new ImageLoadListener(this))
                .into((ImageView) findViewCached(R.id.imgPreview));
        ImageView imgGif = (ImageView) findViewCached(R.id.imgGif);
        Intrinsics.checkNotNullExpressionValue(imgGif, "imgGif");
        // imgGif starts fully transparent while imgPreview shows the loaded image.
        imgGif.setAlpha(0.0f);
        ImageView imgPreview = (ImageView) findViewCached(R.id.imgPreview);
        // Both images get a GifPlayClickListener, told apart by its first argument.
        GifPlayClickListener previewClick = new GifPlayClickListener(0, this);
        imgPreview.setOnClickListener(previewClick);
        imgGif = (ImageView) findViewCached(R.id.imgGif);
        GifPlayClickListener gifClick = new GifPlayClickListener(1, this);
        imgGif.setOnClickListener(gifClick);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        final class AudioStateCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
            AudioStateCallback() {
                super(1);
            }

            @Override
            public Unit invoke(Boolean finished) {
                // Acts only on true. The state then becomes PAUSE without touching pausedByUser,
                // so onResume keeps playback stopped.
                if (finished.booleanValue()) {
                    PreviewFragment.this.playState = PlayerState.PAUSE;
                    // btnPlay may be gone if the view was destroyed, so it fades back to full
                    // opacity only when it is found.
                    if (((ImageView) PreviewFragment.this.findViewCached(R.id.btnPlay)) != null) {
                        ImageView imageView = (ImageView) PreviewFragment.this.findViewCached(R.id.btnPlay);
                        Intrinsics.checkNotNull(imageView);
                        ViewPropertyAnimator animator = imageView.animate();
                        if (animator != null) {
                            animator.alpha(1.0f);
                        }
                    }
                    GifDrawable drawable = PreviewFragment.this.gifDrawable;
                    if (drawable != null) {
                        drawable.stop();
                    }
                    AudioHelper audioHelper = PreviewFragment.this.mAudioHelper;
                    if (audioHelper != null) {
                        try {
                            audioHelper.pause();
                        } catch (Exception ignored) {
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mAudioHelper");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            }
        }
        AudioStateCallback audioStateCallback = new AudioStateCallback();
        // Created in onCreate so that mAudioHelper is set before onResume or onPause reads it.
        this.mAudioHelper = new AudioHelper(audioStateCallback);
    }

    public int getStatusBarColor() {
        return ContextCompat.getColor(MyApp.Companion.getInstance(), R.color.white);
    }

    public Appearance getAppearance() {
        return Appearance.Light;
    }

    public void onBackPressed() {
        closeFragment();
    }

    /**
     * Drops cached views so lookups made after the fragment is shown again search the current
     * view.
     */
    public void onShow() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_preview_gif, viewGroup, false);
        return inflate;
    }
}
