package app.files;

import android.widget.Toast;

import com.britetec.editorgif.MyApp;
import com.britetec.editorgif.R;

import k0.k;

public final class FileNotFoundToast extends k0.p.c.i implements k0.p.b.a<k> {
    /**
     * Holds no state, so one shared instance serves all callers.
     */
    public static final FileNotFoundToast instance = new FileNotFoundToast();

    public FileNotFoundToast() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Uses the application context; a duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(MyApp.Companion.self(), R.string.file_not_exist, 0).show();
        return k.a;
    }
}
