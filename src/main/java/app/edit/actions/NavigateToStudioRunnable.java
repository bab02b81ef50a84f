/*
 * On the UI thread, passes TRUE to the view model's navigating through j and releases the studio
 * controller. It then passes the file path to savedPath through i, and finally hands the
 * action_editFragment_to_myStudioFragment id to e. savedPath is set before that last call.
 */
package app.edit.actions;

import com.britetec.editorgif.R;

public final class NavigateToStudioRunnable implements Runnable {
    public final ConvertDoneLambda doneLambda;

    @Override public final void run() {
        this.doneLambda.holder.editFragment.getViewModel().navigating.j(Boolean.TRUE);
        this.doneLambda.holder.editFragment.getStudioController().release();
        this.doneLambda.holder.editFragment.getViewModel().savedPath.i(this.doneLambda.holder.filePath);
        h0.h.b.g.u(this.doneLambda.holder.editFragment).e(R.id.action_editFragment_to_myStudioFragment,
                null);

    }


    public NavigateToStudioRunnable(ConvertDoneLambda doneLambda) {
        this.doneLambda = doneLambda;
    }
}
