/*
 * Holds one ContentResolver taken from the application instance when the class first loads.
 */
package app.files.query;

import android.content.ContentResolver;

import com.britetec.editorgif.MyApp;

public final class ContentResolverProvider {
    public static final ContentResolver contentResolver = MyApp.Companion.getInstance().getContentResolver();
}
