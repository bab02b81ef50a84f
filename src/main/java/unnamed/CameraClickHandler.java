/*
 * Runs one of three camera-screen click actions against a CameraFragment held as an Object, picked
 * by the step code; each takes one View and returns the shared unit value. Step 0 captures
 * according to the fragment's mode string: video modes either start recording into a newly chosen
 * MP4 path or launch a capture coroutine, and picture modes take a still. Step 1 cancels the
 * record timer, destroys the camera view and then makes a call on an object obtained from the
 * fragment. Step 2 swaps between the front and back lens and resets the flash icon. Other step
 * codes throw NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.camera.CameraFragment;
import com.britetec.editorgif.ui.widgets.ImageClickAnimView;
import com.otaliastudios.cameraview.CameraView;

import e.i.a.u.e_2;

import e0.a.m0_2;
import e0.a.w0;

import app.gallery.model.ExportFormat;
import app.gallery.model.MediaSourceType;
import app.camera.CaptureVideoCoroutine;
import app.files.FilePaths;

import java.io.File;

public final class CameraClickHandler extends k0.p.c.i implements k0.p.b.l<View, k0.k> {
    public final int step;
    public final Object fragment;

    @Override
    public final Object b(Object view) {
        switch (step) {

            default:
                throw null;
            case 1: {
                k0.p.c.h.e((View) view, "it");
                ((CameraFragment) fragment).recordTimer.cancel();
                CameraView textureView = (CameraView) ((CameraFragment) fragment).findCachedView(R.id.textureView);
                // The cached lookup can yield null, and then only the destroy call is skipped; the
                // call that follows still runs.
                if (textureView != null) {
                    textureView.destroy();
                }

                h0.h.b.g.u((CameraFragment) fragment).g();
                return k0.k.a;
            }
            case 2: {
                k0.p.c.h.e((View) view, "it");
                CameraFragment cameraFragment = (CameraFragment) fragment;
                CameraView textureView = (CameraView) cameraFragment.findCachedView(R.id.textureView);
                k0.p.c.h.d(textureView, "textureView");
                // Lens switching happens only when both state checks on the view return false;
                // otherwise the click changes nothing and still returns the unit value.
                if (!textureView.l()) {
                    textureView = (CameraView) cameraFragment.findCachedView(R.id.textureView);
                    k0.p.c.h.d(textureView, "textureView");
                    if (!textureView.m()) {
                        textureView = (CameraView) cameraFragment.findCachedView(R.id.textureView);
                        if (textureView != null) {
                            // switch to the other lens
                            int ordinal = textureView.s_2.n().ordinal();
                            // Ordinal 0 maps to FRONT and 1 maps to BACK, so each click flips the
                            // lens; any other ordinal leaves the facing unchanged.
                            if (ordinal == 0) {
                                textureView.setFacing(e_2.FRONT);
                            } else if (ordinal == 1) {
                                textureView.setFacing(e_2.BACK);
                            }
                            textureView.s_2.n();
                        }

                        ((ImageClickAnimView) cameraFragment.findCachedView(R.id.img_btn_flash)).setImageResource(R.drawable.ic_flash_off);
                    }
                }
                return k0.k.a;
            }
            case 0: {
                k0.p.c.h.e((View) view, "it");
                CameraFragment cameraFragment = (CameraFragment) fragment;
                String cameraMode = cameraFragment.cameraMode;
                // A null mode stops the click with an exception: the helper call is followed by
                // throw null, so none of the capture branches run.
                if (cameraMode == null) {
                    k0.p.c.h.j("cameraMode");
                    throw null;
                }
                CameraView textureView;
                switch (cameraMode) {
                    case "MODE_VIDEO":
                    case "MODE_ADD_VIDEO":
                        textureView = (CameraView) cameraFragment.findCachedView(R.id.textureView);
                        k0.p.c.h.d(textureView, "textureView");
                        // In a video mode, a view that is in PICTURE mode makes the click do
                        // nothing.
                        if (textureView.getMode() == e.i.a.u.i.PICTURE) {
                            break;
                        }

                        textureView = (CameraView) cameraFragment.findCachedView(R.id.textureView);
                        k0.p.c.h.d(textureView, "textureView");
                        // A new recording starts here only when both state checks are false; if
                        // either is true, control falls to the coroutine launch below.
                        if (!textureView.l()) {
                            textureView = (CameraView) cameraFragment.findCachedView(R.id.textureView);
                            k0.p.c.h.d(textureView, "textureView");
                            if (!textureView.m()) {
                                String oldPath = cameraFragment.recordedPath;
                                if (oldPath != null && oldPath.length() != 0) {
                                    cameraFragment.recordedPath = null;
                                }

                                String newPath = null;
                                Context context = cameraFragment.Q();
                                if (context != null) {
                                    newPath = FilePaths.getFileChildFolder(context, MediaSourceType.Video, ExportFormat.MP4);
                                }

                                cameraFragment.recordedPath = newPath;
                                // Without a context no path is chosen, recordedPath stays null and
                                // recording is not started.
                                if (newPath == null) {
                                    break;
                                }

                                e.f.b.d.a.L(cameraFragment, newPath);
                                textureView = (CameraView) cameraFragment.findCachedView(R.id.textureView);
                                if (textureView != null) {
                                    String recordedPath = cameraFragment.recordedPath;
                                    k0.p.c.h.c(recordedPath);
                                    File file = new File(recordedPath);
                                    // record into the file with a 60 second limit
                                    int videoMaxDuration = textureView.getVideoMaxDuration();
                                    e.i.a.h durationListener = new e.i.a.h(textureView, videoMaxDuration);
                                    textureView.w.add(durationListener);
                                    textureView.setVideoMaxDuration(60000);
                                    e.i.a.t.a videoStub = new e.i.a.t.a();
                                    textureView.s_2.V0(videoStub, file);
                                    textureView.n.post(new e.i.a.g(textureView));
                                }
                                break;
                            }
                        }

                        // camera is busy: hand over to the coroutine
                        w0 scope = w0.f;
                        e0.a.z defaultDispatcher = m0_2.a;
                        e.j.a.e_2.z(scope, e0.a.a.o.b, null, new CaptureVideoCoroutine(cameraFragment, null), 2, null);
                        break;
                    case "MODE_PICTURE":
                    case "MODE_ADD_PICTURE":
                    case "MODE_ADD_PHOTO_PICTURE":
                        textureView = (CameraView) cameraFragment.findCachedView(R.id.textureView);
                        k0.p.c.h.d(textureView, "textureView");
                        // Picture modes take a shot unless the view is in VIDEO mode or its first
                        // state check is true; a null view skips the capture.
                        if (textureView.getMode() != e.i.a.u.i.VIDEO) {
                            textureView = (CameraView) cameraFragment.findCachedView(R.id.textureView);
                            k0.p.c.h.d(textureView, "textureView");
                            if (!textureView.l()) {
                                textureView = (CameraView) cameraFragment.findCachedView(R.id.textureView);
                                if (textureView != null) {
                                    e.i.a.r.a pictureStub = new e.i.a.r.a();
                                    textureView.s_2.T0(pictureStub);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }

                // Every path through step 0 that does not throw returns the same unit value,
                // whether or not anything was captured.
                return k0.k.a;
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
