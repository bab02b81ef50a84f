// Stand-in for CameraView's BitmapCallback (see CameraView): receives a picture decoded by PictureResult.toBitmap.
package com.otaliastudios.cameraview;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
