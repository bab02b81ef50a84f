package app.ui.effects;

import com.britetec.editorgif.ui.modules.edit.EditFragment;

/**
 * Each effect panel reports its new value through i.
 */
public interface EffectCallback {
    void onDelayChanged(EditFragment editFragment, int i);

    void onSpeedChanged(EditFragment editFragment, int i);

    void onVolumeChanged(EditFragment editFragment, int i);
}
