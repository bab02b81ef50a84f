/*
 * Callback handed to scanFile by ConvertFileAction. Whatever string it receives, it posts
 * NavigateToStudioRunnable to the activity's UI thread.
 */
package app.edit.actions;

public final class ConvertDoneLambda extends k0.p.c.i implements k0.p.b.l<String, k0.k> {
    public final ConvertFileAction holder;

    @Override public Object b(Object o) {
        String it = (String) o;
        k0.p.c.h.e(it, "it");
        this.holder.editFragment.requireActivity().runOnUiThread(
                new NavigateToStudioRunnable(this));
        return k0.k.a;
    }

    public ConvertDoneLambda(ConvertFileAction holder) {
        super(1);
        this.holder = holder;
    }
}
