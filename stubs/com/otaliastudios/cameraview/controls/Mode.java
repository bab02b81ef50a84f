// Stand-in for CameraView's Mode control (see CameraView): whether the camera takes pictures or videos.
package com.otaliastudios.cameraview.controls;

public enum Mode {
    PICTURE, VIDEO
}
