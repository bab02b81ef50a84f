/*
 * Reports an edit mode choice to the static crop listener on click. Four shared instances for mode
 * codes 0 to 3 are created once in the static initializer. Each click casts the listener to
 * EditFragment and passes it back with a mode value. A null listener makes the click a no-op, and
 * a code outside 0 to 3 throws NullPointerException.
 */
package unnamed;

import android.view.View;

import com.britetec.editorgif.ui.modules.edit.EditFragment;

import app.ui.effects.CropFragment;
import app.ui.effects.EffectCallback;

public final class EditModeClickListener implements View.OnClickListener {
    public static final EditModeClickListener OPTION_ONE;
    public static final EditModeClickListener OPTION_TWO;
    public static final EditModeClickListener OPTION_THREE;
    public static final EditModeClickListener OPTION_FOUR;

    public final int mode;

    public EditModeClickListener(final int mode) {
        this.mode = mode;
    }

    static {
        OPTION_ONE = new EditModeClickListener(0);
        OPTION_TWO = new EditModeClickListener(1);
        OPTION_THREE = new EditModeClickListener(2);
        OPTION_FOUR = new EditModeClickListener(3);
    }

    @Override
    public final void onClick(View view) {
        EffectCallback callback;
        // Code to value: 0 gives 1, 1 gives 2, 2 gives 4 and 3 gives 3. Codes 2 and 3 do not map
        // to their code plus one, so OPTION_THREE sends 4 and OPTION_FOUR sends 3.
        switch (mode) {
            case 0:
                callback = CropFragment.listener;
                if (callback != null) {
                    callback.onEditModeSelected((EditFragment) callback, 1);
                }
                break;
            case 1:
                callback = CropFragment.listener;
                if (callback != null) {
                    callback.onEditModeSelected((EditFragment) callback, 2);
                }
                break;
            case 2:
                callback = CropFragment.listener;
                if (callback != null) {
                    callback.onEditModeSelected((EditFragment) callback, 4);
                }
                break;
            case 3:
                callback = CropFragment.listener;
                if (callback != null) {
                    callback.onEditModeSelected((EditFragment) callback, 3);
                }
                break;
            default:
                throw null;
        }

    }
}
