/*
 * Shared single-instance acknowledgement callback for the limited-access purchase processor. It
 * only checks that the billing result is non-null and otherwise ignores it.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import kotlin.jvm.internal.Intrinsics;

public final class LimitedNoOpAcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public static final LimitedNoOpAcknowledgeListener INSTANCE = new LimitedNoOpAcknowledgeListener();

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
