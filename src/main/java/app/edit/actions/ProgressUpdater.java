package app.edit.actions;

import com.britetec.editorgif.ui.modules.edit.EditFragment;

public final class ProgressUpdater extends k0.p.c.i implements k0.p.b.l<Integer, k0.k> {
    public final EditFragment fragment;

    public ProgressUpdater(EditFragment editFragment) {
        super(1);
        this.fragment = editFragment;
    }

    @Override
    public Object b(Object obj) {
        int intValue = ((Number) obj).intValue();
        EditFragment editFragment = this.fragment;
        GifGenerator generator = editFragment.gifGenerator;
        // Falls back to 100 frames when no generator is set
        int min = (int) ((((float) intValue) / (generator != null ? generator.maxSize : 100)) * 100.0f);
        if (editFragment.i0()) {
            editFragment.S0().runOnUiThread(new LoadingPercentRunnable(editFragment, min));
        }
        return k0.k.a;
    }

}
