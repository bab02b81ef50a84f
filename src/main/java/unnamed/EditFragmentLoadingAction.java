/*
 * Runs a no-argument loading step against an EditFragment. Step 0 hands a HideLoadingRunnable to
 * the UI thread. Step 1 shows a loading message, calls the edit task and then hands over a
 * ShowLoadingRunnable. Other steps throw NullPointerException.
 */
package unnamed;

import app.edit.actions.HideLoadingRunnable;
import app.edit.actions.ShowLoadingRunnable;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.edit.EditFragment;

public final class EditFragmentLoadingAction extends k0.p.c.i implements k0.p.b.a<k0.k> {
    public final int step;
    public final Object fragment;

    @Override
    public final Object invoke() {
        switch (step) {
            case 0:
                ((EditFragment) fragment).S0().runOnUiThread(new HideLoadingRunnable((EditFragment) fragment));
                return k0.k.a;
            case 1:
                EditFragment editFragment = (EditFragment) fragment;
                String text = editFragment.f0(R.string.loading);
                k0.p.c.h.d(text, "getString(R.string.loading)");
                // showLoading runs on the calling thread, while the runnable below goes through
                // runOnUiThread, which runs it at once when already on the UI thread and posts it
                // otherwise.
                EditFragment.showLoading(editFragment, text);
                ((EditFragment) fragment).editTask.d();
                ((EditFragment) fragment).S0().runOnUiThread(new ShowLoadingRunnable((EditFragment) fragment));
                return k0.k.a;
            default:
                throw null;
        }
    }

    public EditFragmentLoadingAction(int step, Object fragment) {
        super(0);
        this.step = step;
        this.fragment = fragment;
    }
}
