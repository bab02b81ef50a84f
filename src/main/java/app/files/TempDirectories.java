/*
 * Resolves the app's temporary folders by name: below API 29 each folder is a path under
 * FilePaths.externalRoot, and from API 29 on each comes from getDirectory.
 */
package app.files;

import android.os.Build;

import com.britetec.editorgif.MyApp;

import java.io.File;

public final class TempDirectories {
    // uses the first external media directory, falling back to the internal files directory
    public static final File getDirectory(String name) {
        File[] externalMediaDirs = MyApp.Companion.self().getExternalMediaDirs();
        // An empty array leaves root null, so the fallback applies.
        File root = externalMediaDirs.length == 0 ? null : externalMediaDirs[0];
        File dir = root == null ? null : new File(root, name);
        if (dir != null) {
            dir.mkdirs();
        }
        // This also covers mkdirs failing. The files directory itself is returned, not a
        // subfolder, so "TempGif" and "TempVideo" would then share one folder.
        return (dir == null || !dir.exists()) ? MyApp.Companion.self().getFilesDir() : dir;
    }

    public static final File getTempAddGifDir() {
        // Below API 29 this only builds the path, and nothing here creates the folder.
        return Build.VERSION.SDK_INT < 29 ? new File(FilePaths.externalRoot, "TempAddGif") : getDirectory("TempAddGif");
    }

    public static final File getTempVideoDir() {
        return Build.VERSION.SDK_INT < 29 ? new File(FilePaths.externalRoot, "TempVideo") : getDirectory("TempVideo");
    }

    public static final File getTempGifDir() {
        return Build.VERSION.SDK_INT < 29 ? new File(FilePaths.externalRoot, "TempGif") : getDirectory("TempGif");
    }

    // the player's own temp folder, emptied when it makes pixel thumbnails
    public static final File getTempDir() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? new File(FilePaths.externalRoot, "Temp") : getDirectory("Temp");
    }

    public static final File getTempPhotoDir() {
        return Build.VERSION.SDK_INT < 29 ? new File(FilePaths.externalRoot, "TempPhoto") : getDirectory("TempPhoto");
    }
}
