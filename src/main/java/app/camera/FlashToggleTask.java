package app.camera;

import android.view.View;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.camera.CameraFragment;
import com.britetec.editorgif.ui.widgets.ImageClickAnimView;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;

/**
 * Flash button handler. On the back camera it turns a lit flash off, or picks ON for picture modes
 * and TORCH for video modes. On the front camera it only shows a toast.
 */
public final class FlashToggleTask implements View.OnClickListener {
    public final CameraFragment fragment;

    public FlashToggleTask(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CameraFragment cameraFragment = this.fragment;
        int initialIndex = CameraFragment.INITIAL_INDEX;
        Flash torch = Flash.TORCH;
        Flash on = Flash.ON;
        if (((CameraView) cameraFragment.findCachedView(R.id.textureView)).getFacing() == Facing.BACK) {
            // Any flash value other than OFF counts as lit and takes the else branch, which turns
            // it off.
            if (((CameraView) cameraFragment.findCachedView(R.id.textureView)).getFlash() == Flash.OFF) {
                String cameraMode = cameraFragment.cameraMode;
                // A null cameraMode never reaches the switch, because j and throw null end the
                // method first.
                if (cameraMode == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cameraMode");
                    throw null;
                }
                // Modes not listed fall to default and leave the flash OFF, so the icon below
                // stays unchanged.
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
                    // CameraView's TORCH keeps the light on continuously, while ON fires only at
                    // capture.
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
                // The icon follows the flash value read back from the view, not the requested one.
                // If the camera keeps another value, the icon is left as it was.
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
                    cameraView3.setFlash(Flash.OFF);
                }
                // The off icon is set only if the view now reports OFF.
                if (((CameraView) cameraFragment.findCachedView(R.id.textureView)).getFlash() == Flash.OFF) {
                    ((ImageClickAnimView) cameraFragment.findCachedView(R.id.img_btn_flash)).setImageResource(R.drawable.ic_flash_off);
                }
            }
        } else {
            cameraFragment.showToast("Won't supported flashlight for Front Camera", true);
        }
    }
}
