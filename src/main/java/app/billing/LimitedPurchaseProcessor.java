package app.billing;

import android.content.Intent;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.britetec.editorgif.ActivityLimitedAccess;

import app.edit.actions.ListPhotoPlayer;
import app.files.AdManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Runs once over the purchase set for the limited-access screen. Status_Subscription is written
 * once per purchase, so with several purchases the stored value is whichever write the set's
 * iteration order makes last.
 */
public final class LimitedPurchaseProcessor implements Runnable {
    public final ActivityLimitedAccess activity;
    public final Set purchases;
    public final BillingClient billingClient;

    public LimitedPurchaseProcessor(ActivityLimitedAccess activity, Set purchases, BillingClient billingClient) {
        this.activity = activity;
        this.purchases = purchases;
        this.billingClient = billingClient;
    }

    @Override
    public final void run() {
        HashSet processedPurchases = new HashSet<>(purchases.size());

        for (Purchase purchase : (Set<Purchase>) purchases) {

            // Check purchase state (1 = purchased) and purchase validity
            if (purchase.getPurchaseState() == 1 && AdManager.isValidPurchase(purchase)) {
                // finish() does not stop this loop, so logging and acknowledgement below still run
                // for this and later purchases.
                activity.finish();

                // Free trial event logging
                if (purchase.getSkus().contains(AdManager.FREE_YEAR_SKU)) {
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
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                    billingClient.acknowledgePurchase(params, LimitedNoOpAcknowledgeListener.INSTANCE);
                }
            } else {
                // Overwrites any earlier "Free_Trial" written in this same loop.
                ListPhotoPlayer.PlayerListener.MediaUtils.putPrefString("Status_Subscription", "Not_Subscription", activity);
            }
        }
    }
}
