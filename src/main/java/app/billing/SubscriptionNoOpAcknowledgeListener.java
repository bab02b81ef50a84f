package app.billing;

/**
 * Shared stateless listener that ignores the acknowledgement result beyond a null check.
 */
public final class SubscriptionNoOpAcknowledgeListener implements e.b.a.a.b {
    public static final SubscriptionNoOpAcknowledgeListener INSTANCE = new SubscriptionNoOpAcknowledgeListener();

    @Override
    public final void a(e.b.a.a.g it) {
        k0.p.c.h.e(it, "it");
    }
}
