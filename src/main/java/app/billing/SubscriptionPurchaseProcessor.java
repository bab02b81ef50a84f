package app.billing;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.britetec.editorgif.ActivitySubscription;
import com.britetec.editorgif.MainActivity;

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
 * Same flow as the limited screen, but it may also open MainActivity, and it sends SAVE only when
 * the screen was opened for a save.
 */
@DebugMetadata(c = "com.britetec.editorgif.ActivitySubscription$processPurchases$1", f = "ActivitySubscription.kt", l = {}, m = "invokeSuspend")
public final class SubscriptionPurchaseProcessor extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ActivitySubscription subscription;
    public final Set purchases;
    public final BillingClient billingClient;

    public SubscriptionPurchaseProcessor(ActivitySubscription subscription, Set purchases, BillingClient billingClient, Continuation completion) {
        super(2, completion);
        this.subscription = subscription;
        this.purchases = purchases;
        this.billingClient = billingClient;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Fresh copy bound to the new completion, sharing the same screen, purchases and client.
        return (Continuation<Unit>) (Continuation) new SubscriptionPurchaseProcessor(subscription, purchases, billingClient, completion);
    }

    @Override
    public final Object invoke(CoroutineScope p0, Continuation<? super Unit> p1) {
        Continuation completion = p1;
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Runs the body synchronously and always returns unit.
        SubscriptionPurchaseProcessor processor = new SubscriptionPurchaseProcessor(subscription, purchases, billingClient, completion);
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
                // Go to MainActivity unless the screen was opened for a pending save
                if (subscription.showPremium || !subscription.saving) {
                    // With showPremium set this runs even while saving. It starts once per
                    // qualifying purchase, before this screen finishes.
                    subscription.startActivity(new Intent(subscription, MainActivity.class));
                }

                // finish() only schedules closing, so the loop keeps going.
                subscription.finish();

                // Free trial event logging
                List<String> sku = purchase.getSkus();
                if (sku.contains(AdManager.FREE_YEAR_SKU)) {
                    ListPhotoPlayer.PlayerListener.MediaUtils.logEvent(subscription.firebaseAnalytics, "FreeYearSuccess");
                    ListPhotoPlayer.PlayerListener.MediaUtils.putPrefString("Status_Subscription", "Free_Trial", subscription);

                    // Without a pending save, a free-year purchase only logs and records status.
                    if (subscription.saving) {
                        subscription.sendBroadcast(new Intent("SAVE"));
                    }
                }

                processedPurchases.add(purchase);

                // Acknowledge if needed
                if (!purchase.isAcknowledged()) {
                    String token = purchase.getPurchaseToken();
                    if (token == null) {
                        // Aborts the whole loop, leaving later purchases unprocessed.
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(token).build();
                    Intrinsics.checkNotNullExpressionValue(params, "AcknowledgePurchaseParam\u2026                 .build()");
                    billingClient.acknowledgePurchase(params, SubscriptionNoOpAcknowledgeListener.INSTANCE);
                }
            } else {
                // May overwrite a "Free_Trial" written earlier in this loop.
                ListPhotoPlayer.PlayerListener.MediaUtils.putPrefString("Status_Subscription", "Not_Subscription", subscription);
            }
        }

        return Unit.INSTANCE;
    }
}
