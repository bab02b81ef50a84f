// Stand-in for CameraView's Flash control (see CameraView): the flash mode, stored only.
package com.otaliastudios.cameraview.controls;

public enum Flash {
    OFF, ON, AUTO, TORCH
}
