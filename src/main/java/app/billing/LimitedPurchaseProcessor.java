package app.billing;

import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.britetec.editorgif.ActivityLimitedAccess;

import app.edit.actions.ListPhotoPlayer;
import app.files.AdManager;
import e.b.a.a.a;

import e0.a.d0;

import java.util.HashSet;
import java.util.Set;

import k0.k;
import k0.p.b.p;

/**
 * Runs once over the purchase set for the limited-access screen. Status_Subscription is written
 * once per purchase, so with several purchases the stored value is whichever write the set's
 * iteration order makes last.
 */
@k0.m.k.a.e_2(c = "com.britetec.editorgif.ActivityLimitedAccess$processPurchases$1", f = "ActivityLimitedAccess.kt", l = {}, m = "invokeSuspend")
public final class LimitedPurchaseProcessor extends k0.m.k.a.h implements p<d0, k0.m.d<? super k>, Object> {
    public final ActivityLimitedAccess activity;
    public final Set purchases;
    public final e.b.a.a.c billingClient;

    public LimitedPurchaseProcessor(ActivityLimitedAccess activity, Set purchases, e.b.a.a.c billingClient, k0.m.d completion) {
        super(2, completion);
        this.activity = activity;
        this.purchases = purchases;
        this.billingClient = billingClient;
    }

    @Override
    public final k0.m.d<k> j(Object value, k0.m.d<?> completion) {
        k0.p.c.h.e(completion, "completion");
        // Returns a fresh copy that shares the same activity, purchases and client but is bound to
        // the new completion.
        return (k0.m.d<k>) (k0.m.d) new LimitedPurchaseProcessor(activity, purchases, billingClient, completion);
    }

    @Override
    public final Object g(Object p0, Object p1) {
        k0.m.d completion = (k0.m.d) p1;
        k0.p.c.h.e(completion, "completion");
        // Builds a copy and runs its body straight away, then returns unit regardless of what the
        // body did.
        LimitedPurchaseProcessor processor = new LimitedPurchaseProcessor(activity, purchases, billingClient, completion);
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
                // finish() does not stop this loop, so logging and acknowledgement below still run
                // for this and later purchases.
                activity.finish();

                // Free trial event logging
                String sku = purchase.c();
                if (k0.p.c.h.a(sku, AdManager.FREE_YEAR_SKU)) {
                    ListPhotoPlayer.PlayerListener.MediaUtils.logEvent(activity.analytics, "FreeYearLimitedSuccess");
                    ListPhotoPlayer.PlayerListener.MediaUtils.putPrefString("Status_Subscription", "Free_Trial", activity);

                    // Sent on every free-year purchase here, unlike the subscription screen, which
                    // sends it only while saving.
                    activity.sendBroadcast(new Intent("SAVE"));
                }

                processedPurchases.add(purchase);

                // Acknowledge if needed
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    String token = purchase.b();
                    if (token == null) {
                        // Throwing here ends the loop, so purchases later in the set are left
                        // unprocessed.
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    a params = new a();
                    params.a = token;
                    k0.p.c.h.d(params, "AcknowledgePurchaseParam\u2026                 .build()");
                    billingClient.a(params, LimitedNoOpAcknowledgeListener.INSTANCE);
                }
            } else {
                // Overwrites any earlier "Free_Trial" written in this same loop.
                ListPhotoPlayer.PlayerListener.MediaUtils.putPrefString("Status_Subscription", "Not_Subscription", activity);
            }
        }

        return k.a;
    }
}
