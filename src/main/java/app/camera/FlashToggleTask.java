/*
 * Handles a tap on the camera screen's flash button. On the back camera, a flash that is on is
 * turned off; a flash that is off gets a mode chosen from the fragment's cameraMode. The button
 * icon is then set from the value read back from the camera. On any other facing, flash is left
 * alone and a toast is shown. f builds a fresh task for each call and runs k on it at once, so all
 * the work happens in k.
 */
package app.camera;

import android.view.View;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.camera.CameraFragment;
import com.britetec.editorgif.ui.widgets.ImageClickAnimView;
import com.otaliastudios.cameraview.CameraView;

import e.i.a.u.f;
import e0.a.d0;

import k0.k;
import k0.m.k.a.h;
import k0.p.b.q;

@k0.m.k.a.e_2(c = "com.britetec.editorgif.ui.modules.camera.CameraFragment$eventOnClick$4", f = "CameraFragment.kt", l = {}, m = "invokeSuspend")
/* compiled from: CameraFragment.kt */
public final class FlashToggleTask extends h implements q<d0, View, k0.m.d<? super k>, Object> {
    public final /* synthetic */ CameraFragment fragment;

    public FlashToggleTask(CameraFragment fragment, k0.m.d completion) {
        super(3, completion);
        this.fragment = fragment;
    }

    @Override
    public final Object f(Object scopeArg, Object viewArg, Object completionArg) {
        d0 scope = (d0) scopeArg;
        View view = (View) viewArg;
        k0.m.d completion = (k0.m.d) completionArg;
        k0.p.c.h.e(scope, "$this$create");
        k0.p.c.h.e(completion, "continuation");
        // The new task keeps the same fragment. The scope is only null-checked and the view is
        // only cast; k uses neither.
        FlashToggleTask task = new FlashToggleTask(fragment, completion);
        k unit = k.a;
        task.k(unit);
        return unit;
    }

    @Override
    public final Object k(Object result) {
        e.j.a.e_2.S(result);
        CameraFragment cameraFragment = this.fragment;
        int initialIndex = CameraFragment.INITIAL_INDEX;
        f torch = f.TORCH;
        f on = f.ON;
        // Flash is only handled for the BACK facing; any other facing falls through to the toast
        // below.
        if (((CameraView) cameraFragment.findCachedView(R.id.textureView)).getFacing() == e.i.a.u.e_2.BACK) {
            // Only f.OFF counts as off. Any other current value, including f.ON and the torch
            // value, takes the else branch and is switched to f.OFF.
            if (((CameraView) cameraFragment.findCachedView(R.id.textureView)).getFlash() == f.OFF) {
                String cameraMode = cameraFragment.cameraMode;
                // cameraMode must be set before a tap; a null mode ends in a throw instead of
                // reaching the switch.
                if (cameraMode == null) {
                    k0.p.c.h.j("cameraMode");
                    throw null;
                }
                // Photo modes get f.ON and video modes get the torch value. Any other mode string
                // leaves flash at f.OFF and the icon unchanged.
                switch (cameraMode) {
                    case "MODE_ADD_PHOTO_PICTURE":
                    case "MODE_ADD_PICTURE":
                    case "MODE_PICTURE":
                        CameraView cameraView = (CameraView) cameraFragment.findCachedView(R.id.textureView);
                        if (cameraView != null) {
                            cameraView.setFlash(on);
                            break;
                        }
                        break;
                    case "MODE_VIDEO":
                    case "MODE_ADD_VIDEO":
                        CameraView cameraView2 = (CameraView) cameraFragment.findCachedView(R.id.textureView);
                        if (cameraView2 != null) {
                            cameraView2.setFlash(torch);
                            break;
                        }
                        break;
                    default:
                        break;
                }
                // The camera is read back instead of trusting the switch, so the icon becomes
                // ic_flash_on only when flash really became f.ON or the torch value.
                if (((CameraView) cameraFragment.findCachedView(R.id.textureView)).getFlash() != on) {
                    if (((CameraView) cameraFragment.findCachedView(R.id.textureView)).getFlash() == torch) {
                        ((ImageClickAnimView) cameraFragment.findCachedView(R.id.img_btn_flash)).setImageResource(R.drawable.ic_flash_on);
                    }
                } else {
                    ((ImageClickAnimView) cameraFragment.findCachedView(R.id.img_btn_flash)).setImageResource(R.drawable.ic_flash_on);
                }
            } else {
                CameraView cameraView3 = (CameraView) cameraFragment.findCachedView(R.id.textureView);
                if (cameraView3 != null) {
                    cameraView3.setFlash(f.OFF);
                }
                // Likewise, ic_flash_off is set only when the value read back is f.OFF.
                if (((CameraView) cameraFragment.findCachedView(R.id.textureView)).getFlash() == f.OFF) {
                    ((ImageClickAnimView) cameraFragment.findCachedView(R.id.img_btn_flash)).setImageResource(R.drawable.ic_flash_off);
                }
            }
        } else {
            cameraFragment.showToast("Won't supported flashlight for Front Camera", true);
        }
        return k.a;
    }
}
