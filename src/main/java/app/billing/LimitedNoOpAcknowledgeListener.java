package app.billing;

/**
 * Shared stateless listener. It only checks the result for null and otherwise ignores it.
 */
public final class LimitedNoOpAcknowledgeListener implements e.b.a.a.b {
    public static final LimitedNoOpAcknowledgeListener INSTANCE = new LimitedNoOpAcknowledgeListener();

    @Override
    public final void a(e.b.a.a.g it) {
        k0.p.c.h.e(it, "it");
    }
}
