package app.camera;

import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;

import com.britetec.editorgif.ui.modules.camera.CameraFragment;
import com.otaliastudios.cameraview.BitmapCallback;

import app.files.MediaUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the taken picture as a JPEG to its place in the Image folder and has the media store scan it, so the photo
 * list the camera was opened from shows it, then goes back there.
 */
public final class PhotoSaveCallback implements BitmapCallback {
    public final CameraFragment fragment;
    public final String destination;

    public PhotoSaveCallback(CameraFragment fragment, String destination) {
        this.fragment = fragment;
        this.destination = destination;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(destination)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Toast.makeText(fragment.requireContext(), e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        MediaUtils.instance.scanFile(fragment.requireContext(), destination);
        NavHostFragment.findNavController(fragment).popBackStack();
    }
}
