package unnamed;

import app.edit.actions.ListPhotoPlayer.PlayerListener.MediaUtils;

import android.content.Context;
import android.view.View;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.camera.CameraFragment;
import com.britetec.editorgif.ui.widgets.ImageClickAnimView;
import com.otaliastudios.cameraview.CameraView;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Mode;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import app.gallery.model.ExportFormat;
import app.gallery.model.MediaSourceType;
import app.camera.CaptureVideoCoroutine;
import app.camera.NavigateBackTask;
import app.files.FilePaths;

import java.io.File;

/**
 * Click handler for a CameraFragment: step 0 captures according to cameraMode, step 1 leaves the
 * camera screen, step 2 switches the lens.
 */
public final class CameraClickHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<View, kotlin.Unit> {
    public final int step;
    public final Object fragment;

    @Override
    public final kotlin.Unit invoke(View view) {
        switch (step) {

            default:
                throw null;
            // The record timer is cancelled and the camera view destroyed before leaving the
            // screen.
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) view, "it");
                ((CameraFragment) fragment).recordTimer.cancel();
                CameraView textureView = (CameraView) ((CameraFragment) fragment).findCachedView(R.id.textureView);
                if (textureView != null) {
                    textureView.destroy();
                }

                new NavigateBackTask((CameraFragment) fragment).run();
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) view, "it");
                CameraFragment cameraFragment = (CameraFragment) fragment;
                CameraView textureView = (CameraView) cameraFragment.findCachedView(R.id.textureView);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textureView, "textureView");
                // The lens switches only when neither a video nor a picture is being taken; otherwise the click
                // does nothing.
                if (!textureView.isTakingVideo()) {
                    textureView = (CameraView) cameraFragment.findCachedView(R.id.textureView);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textureView, "textureView");
                    if (!textureView.isTakingPicture()) {
                        textureView = (CameraView) cameraFragment.findCachedView(R.id.textureView);
                        if (textureView != null) {
                            // switch to the other lens
                            int ordinal = textureView.getFacing().ordinal();
                            // Ordinal 0 moves to FRONT and 1 to BACK; any other ordinal keeps the
                            // current facing.
                            if (ordinal == 0) {
                                textureView.setFacing(Facing.FRONT);
                            } else if (ordinal == 1) {
                                textureView.setFacing(Facing.BACK);
                            }
                            textureView.getFacing();
                        }

                        ((ImageClickAnimView) cameraFragment.findCachedView(R.id.img_btn_flash)).setImageResource(R.drawable.ic_flash_off);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) view, "it");
                CameraFragment cameraFragment = (CameraFragment) fragment;
                String cameraMode = cameraFragment.cameraMode;
                // cameraMode must be set before a capture click; a null value ends the click with
                // an exception.
                if (cameraMode == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cameraMode");
                    throw null;
                }
                CameraView textureView;
                // Modes not listed here fall to the default branch and the click does nothing.
                switch (cameraMode) {
                    case "MODE_VIDEO":
                    case "MODE_ADD_VIDEO":
                        textureView = (CameraView) cameraFragment.findCachedView(R.id.textureView);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textureView, "textureView");
                        // Video modes ignore the click while the view is in PICTURE mode.
                        if (textureView.getMode() == Mode.PICTURE) {
                            break;
                        }

                        textureView = (CameraView) cameraFragment.findCachedView(R.id.textureView);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textureView, "textureView");
                        if (!textureView.isTakingVideo()) {
                            textureView = (CameraView) cameraFragment.findCachedView(R.id.textureView);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textureView, "textureView");
                            if (!textureView.isTakingPicture()) {
                                String oldPath = cameraFragment.recordedPath;
                                // recordedPath is replaced on every recording; without a context
                                // it stays null and no recording starts.
                                if (oldPath != null && oldPath.length() != 0) {
                                    cameraFragment.recordedPath = null;
                                }

                                String newPath = null;
                                Context context = cameraFragment.getContext();
                                if (context != null) {
                                    newPath = FilePaths.getFileChildFolder(context, MediaSourceType.Video, ExportFormat.MP4);
                                }

                                cameraFragment.recordedPath = newPath;
                                if (newPath == null) {
                                    break;
                                }

                                MediaUtils.log(cameraFragment, newPath);
                                textureView = (CameraView) cameraFragment.findCachedView(R.id.textureView);
                                if (textureView != null) {
                                    String recordedPath = cameraFragment.recordedPath;
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(recordedPath);
                                    File file = new File(recordedPath);
                                    // record into the file with a 60 second limit
                                    textureView.takeVideo(file, 60000);
                                }
                                break;
                            }
                        }

                        // camera is busy: hand over to the coroutine
                        GlobalScope scope = GlobalScope.INSTANCE;
                        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                        // Reached only while a video or a picture is being taken, because the
                        // recording path always breaks out first.
                        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new CaptureVideoCoroutine(cameraFragment));
                        break;
                    case "MODE_PICTURE":
                    case "MODE_ADD_PICTURE":
                    case "MODE_ADD_PHOTO_PICTURE":
                        textureView = (CameraView) cameraFragment.findCachedView(R.id.textureView);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textureView, "textureView");
                        // Picture modes ignore the click while in VIDEO mode, and a picture is
                        // taken only if no video is being taken; a picture in progress is not checked here.
                        if (textureView.getMode() != Mode.VIDEO) {
                            textureView = (CameraView) cameraFragment.findCachedView(R.id.textureView);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textureView, "textureView");
                            if (!textureView.isTakingVideo()) {
                                textureView = (CameraView) cameraFragment.findCachedView(R.id.textureView);
                                if (textureView != null) {
                                    textureView.takePicture();
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }

                return kotlin.Unit.INSTANCE;
            }
        }
    }

    public CameraClickHandler(final int step,
            final Object fragment) {
        super(1);
        this.step = step;
        this.fragment = fragment;
    }
}
