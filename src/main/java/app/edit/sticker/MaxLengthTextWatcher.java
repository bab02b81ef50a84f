/*
 * Warns the user with a short toast when edited text reaches a set length; the before and after
 * callbacks do nothing.
 */
package app.edit.sticker;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.britetec.editorgif.MyApp;


public final class MaxLengthTextWatcher implements TextWatcher {
    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Fires only at exactly 100 characters, so typing the hundredth shows the toast, but a
        // paste that jumps from 98 to 102 does not.
        if (charSequence != null && charSequence.length() == 100) {
            MyApp instance = MyApp.Companion.getInstance();
            if (instance != null) {
                Toast.makeText(instance, "Over number of text.", 0).show();
            }
        }
    }
}
