// Stand-in for CameraView's Facing control (see CameraView): which camera looks.
package com.otaliastudios.cameraview.controls;

public enum Facing {
    BACK, FRONT
}
