// Stand-in for CameraView's PictureFormat control (see CameraView): the format of a taken picture's data.
package com.otaliastudios.cameraview.controls;

public enum PictureFormat {
    JPEG, DNG
}
