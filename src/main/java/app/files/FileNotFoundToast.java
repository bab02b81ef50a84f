/*
 * A zero-argument Kotlin lambda that shows a toast with the file_not_exist string; the one static
 * instance serves every caller.
 */
package app.files;

import android.widget.Toast;

import com.britetec.editorgif.MyApp;
import com.britetec.editorgif.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FileNotFoundToast extends Lambda<Unit> implements Function0<Unit> {
    public static final FileNotFoundToast instance = new FileNotFoundToast();

    public FileNotFoundToast() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public Unit invoke() {
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(MyApp.Companion.self(), R.string.file_not_exist, 0).show();
        return Unit.INSTANCE;
    }
}
