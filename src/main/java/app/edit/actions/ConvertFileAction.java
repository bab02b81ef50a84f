/*
 * Starts a media scan of filePath with ConvertDoneLambda as its callback. That lambda, through
 * NavigateToStudioRunnable, reads this object's editFragment and filePath to leave the editor.
 */
package app.edit.actions;

import app.files.MediaUtils;
import com.britetec.editorgif.MyApp;
import com.britetec.editorgif.ui.modules.edit.EditFragment;

public final class ConvertFileAction extends k0.p.c.i implements k0.p.b.a<k0.k> {
    public final EditFragment editFragment;
    public final String filePath;

    @Override public Object invoke() {
        MediaUtils.instance.scanFile(MyApp.AppHolder.getInstance(), filePath, new
                ConvertDoneLambda(this));
        return k0.k.a;
    }


    public ConvertFileAction(EditFragment editFragment, String filePath) {
        super(0);
        this.editFragment = editFragment;
        this.filePath = filePath;
    }

}
