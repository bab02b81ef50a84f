package app.files;

import e.f.b.c.a.l;

public final class AdListenerWrapper extends e.f.b.c.a.c {
    public final l listener;

    public AdListenerWrapper(l listener) {
        this.listener = listener;
    }

    /**
     * Only this callback is forwarded to the listener; all others keep the superclass behaviour.
     */
    @Override
    public void g() {
        this.listener.e();
    }
}
