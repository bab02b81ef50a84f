/*
 * Runnable that, when run, passes the fragment reached through owner.this$0 to g.u and calls g()
 * on the result.
 */
package app.camera;

import h0.h.b.g;

/* compiled from: CameraFragment.kt */
public final class NavigateBackTask implements Runnable {
    public final /* synthetic */ BackPressHandler owner;

    public NavigateBackTask(BackPressHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void run() {
        g.u(this.owner.this$0.fragment).g();
    }
}
