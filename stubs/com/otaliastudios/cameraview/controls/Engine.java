// Stand-in for CameraView's Engine control (see CameraView): the camera API to use, stored only.
package com.otaliastudios.cameraview.controls;

public enum Engine {
    CAMERA1, CAMERA2
}
