// Stand-in for CameraView's CameraOptions (see CameraView): handed to onCameraOpened; the app reads none of it.
package com.otaliastudios.cameraview;

public final class CameraOptions {
    CameraOptions() {
    }
}
