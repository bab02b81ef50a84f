/*
 * Shared single-instance acknowledgement callback for the subscription purchase processor. It only
 * checks that the billing result is non-null and otherwise ignores it.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionNoOpAcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public static final SubscriptionNoOpAcknowledgeListener INSTANCE = new SubscriptionNoOpAcknowledgeListener();

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
