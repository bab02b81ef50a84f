package app.billing;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.britetec.editorgif.ActivityLimitedAccess;

import app.edit.actions.ListPhotoPlayer;
import app.files.AdManager;
import com.android.billingclient.api.AcknowledgePurchaseParams;

import kotlinx.coroutines.CoroutineScope;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs once over the purchase set for the limited-access screen. Status_Subscription is written
 * once per purchase, so with several purchases the stored value is whichever write the set's
 * iteration order makes last.
 */
@DebugMetadata(c = "com.britetec.editorgif.ActivityLimitedAccess$processPurchases$1", f = "ActivityLimitedAccess.kt", l = {}, m = "invokeSuspend")
public final class LimitedPurchaseProcessor extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ActivityLimitedAccess activity;
    public final Set purchases;
    public final BillingClient billingClient;

    public LimitedPurchaseProcessor(ActivityLimitedAccess activity, Set purchases, BillingClient billingClient, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.purchases = purchases;
        this.billingClient = billingClient;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Returns a fresh copy that shares the same activity, purchases and client but is bound to
        // the new completion.
        return (Continuation<Unit>) (Continuation) new LimitedPurchaseProcessor(activity, purchases, billingClient, completion);
    }

    @Override
    public final Object invoke(CoroutineScope p0, Continuation<? super Unit> p1) {
        Continuation completion = p1;
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Builds a copy and runs its body straight away, then returns unit regardless of what the
        // body did.
        LimitedPurchaseProcessor processor = new LimitedPurchaseProcessor(activity, purchases, billingClient, completion);
        Unit unit = Unit.INSTANCE;
        processor.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        HashSet processedPurchases = new HashSet<>(purchases.size());

        for (Purchase purchase : (Set<Purchase>) purchases) {

            // Check purchase state (1 = purchased) and purchase validity
            if (purchase.getPurchaseState() == 1 && AdManager.isValidPurchase(purchase)) {
                // finish() does not stop this loop, so logging and acknowledgement below still run
                // for this and later purchases.
                activity.finish();

                // Free trial event logging
                List<String> sku = purchase.getSkus();
                if (sku.contains(AdManager.FREE_YEAR_SKU)) {
                    ListPhotoPlayer.PlayerListener.MediaUtils.logEvent(activity.analytics, "FreeYearLimitedSuccess");
                    ListPhotoPlayer.PlayerListener.MediaUtils.putPrefString("Status_Subscription", "Free_Trial", activity);

                    // Sent on every free-year purchase here, unlike the subscription screen, which
                    // sends it only while saving.
                    activity.sendBroadcast(new Intent("SAVE"));
                }

                processedPurchases.add(purchase);

                // Acknowledge if needed
                if (!purchase.isAcknowledged()) {
                    String token = purchase.getPurchaseToken();
                    if (token == null) {
                        // Throwing here ends the loop, so purchases later in the set are left
                        // unprocessed.
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(token).build();
                    Intrinsics.checkNotNullExpressionValue(params, "AcknowledgePurchaseParam\u2026                 .build()");
                    billingClient.acknowledgePurchase(params, LimitedNoOpAcknowledgeListener.INSTANCE);
                }
            } else {
                // Overwrites any earlier "Free_Trial" written in this same loop.
                ListPhotoPlayer.PlayerListener.MediaUtils.putPrefString("Status_Subscription", "Not_Subscription", activity);
            }
        }

        return Unit.INSTANCE;
    }
}
