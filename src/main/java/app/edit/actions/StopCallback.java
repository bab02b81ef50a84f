/*
 * Given true, pauses the ListPhotoPlayer and stops its AudioHelper; false does nothing. Errors
 * from stopping the audio are ignored, so the pause stands.
 */
package app.edit.actions;

import app.files.audio.AudioHelper;

public final class StopCallback extends k0.p.c.i implements k0.p.b.l<Boolean, k0.k> {
    public final ListPhotoPlayer owner;

    public StopCallback(ListPhotoPlayer listPhotoPlayer) {
        super(1);
        this.owner = listPhotoPlayer;
    }

    @Override
    public Object b(Object obj) {
        boolean isStop = ((Boolean) obj).booleanValue();
        if (isStop) {
            this.owner.pause();
            AudioHelper player = this.owner.player;
            if (player != null) {
                try {
                    player.stop();
                } catch (Exception e2) {
                    // ignored
                }
            }
        }
        return k0.k.a;
    }

}
