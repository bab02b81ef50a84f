package app.billing;

import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.britetec.editorgif.ActivitySubscription;
import com.britetec.editorgif.MainActivity;

import app.edit.actions.ListPhotoPlayer;
import app.files.AdManager;
import e.b.a.a.a;

import e0.a.d0;

import java.util.HashSet;
import java.util.Set;

import k0.k;
import k0.p.b.p;

/**
 * Same flow as the limited screen, but it may also open MainActivity, and it sends SAVE only when
 * the screen was opened for a save.
 */
@k0.m.k.a.e_2(c = "com.britetec.editorgif.ActivitySubscription$processPurchases$1", f = "ActivitySubscription.kt", l = {}, m = "invokeSuspend")
public final class SubscriptionPurchaseProcessor extends k0.m.k.a.h implements p<d0, k0.m.d<? super k>, Object> {
    public final ActivitySubscription subscription;
    public final Set purchases;
    public final e.b.a.a.c billingClient;

    public SubscriptionPurchaseProcessor(ActivitySubscription subscription, Set purchases, e.b.a.a.c billingClient, k0.m.d completion) {
        super(2, completion);
        this.subscription = subscription;
        this.purchases = purchases;
        this.billingClient = billingClient;
    }

    @Override
    public final k0.m.d<k> j(Object value, k0.m.d<?> completion) {
        k0.p.c.h.e(completion, "completion");
        // Fresh copy bound to the new completion, sharing the same screen, purchases and client.
        return (k0.m.d<k>) (k0.m.d) new SubscriptionPurchaseProcessor(subscription, purchases, billingClient, completion);
    }

    @Override
    public final Object g(Object p0, Object p1) {
        k0.m.d completion = (k0.m.d) p1;
        k0.p.c.h.e(completion, "completion");
        // Runs the body synchronously and always returns unit.
        SubscriptionPurchaseProcessor processor = new SubscriptionPurchaseProcessor(subscription, purchases, billingClient, completion);
        k unit = k.a;
        processor.k(unit);
        return unit;
    }

    @Override
    public final Object k(Object result) {
        e.j.a.e_2.S(result);

        HashSet processedPurchases = new HashSet<>(purchases.size());

        for (Purchase purchase : (Set<Purchase>) purchases) {

            // Check purchase state (1 = purchased) and purchase validity
            if (purchase.a() == 1 && AdManager.isValidPurchase(purchase)) {
                // Go to MainActivity unless the screen was opened for a pending save
                if (subscription.showPremium || !subscription.saving) {
                    // With showPremium set this runs even while saving. It starts once per
                    // qualifying purchase, before this screen finishes.
                    subscription.startActivity(new Intent(subscription, MainActivity.class));
                }

                // finish() only schedules closing, so the loop keeps going.
                subscription.finish();

                // Free trial event logging
                String sku = purchase.c();
                if (k0.p.c.h.a(sku, AdManager.FREE_YEAR_SKU)) {
                    ListPhotoPlayer.PlayerListener.MediaUtils.logEvent(subscription.firebaseAnalytics, "FreeYearSuccess");
                    ListPhotoPlayer.PlayerListener.MediaUtils.putPrefString("Status_Subscription", "Free_Trial", subscription);

                    // Without a pending save, a free-year purchase only logs and records status.
                    if (subscription.saving) {
                        subscription.sendBroadcast(new Intent("SAVE"));
                    }
                }

                processedPurchases.add(purchase);

                // Acknowledge if needed
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    String token = purchase.b();
                    if (token == null) {
                        // Aborts the whole loop, leaving later purchases unprocessed.
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    a params = new a();
                    params.a = token;
                    k0.p.c.h.d(params, "AcknowledgePurchaseParam\u2026                 .build()");
                    billingClient.a(params, SubscriptionNoOpAcknowledgeListener.INSTANCE);
                }
            } else {
                // May overwrite a "Free_Trial" written earlier in this loop.
                ListPhotoPlayer.PlayerListener.MediaUtils.putPrefString("Status_Subscription", "Not_Subscription", subscription);
            }
        }

        return k.a;
    }
}
