/*
 * Editor panel callback that adds a speed-change notification carrying an int.
 */
package app.ui.effects;

import com.britetec.editorgif.ui.modules.edit.EditFragment;

public interface EffectCallback extends EditorPanelCallback {

    void onSpeedChanged(EditFragment editFragment, int i);

}
