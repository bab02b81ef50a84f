/*
 * Click handler for the subscribe button. When the activity's SKU list has entries, it starts the
 * billing flow for the first one and logs a click event; otherwise it shows a short toast asking
 * the user to retry.
 */
package app.billing;

import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.britetec.editorgif.ActivitySubscription;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.files.AdManager;

import kotlin.jvm.internal.Intrinsics;

public final class SubscribeClickListener implements View.OnClickListener {
    public final ActivitySubscription subscription;

    public SubscribeClickListener(ActivitySubscription activitySubscription) {
        this.subscription = activitySubscription;
    }

    @Override
    public final void onClick(View view) {
        if (this.subscription.skuDetailsList.size() > 0) {
            BillingClient client = this.subscription.billingClient;
            // Throws NullPointerException if the activity's billing client is not set, before any
            // flow is started.
            Intrinsics.checkNotNull(client);
            ActivitySubscription activitySubscription = this.subscription;
            Object obj = activitySubscription.skuDetailsList.get(0);
            Intrinsics.checkNotNullExpressionValue(obj, "listSkuDetails[0]");
            AdManager.launchBilling(client, activitySubscription, (SkuDetails) obj);
            FirebaseAnalytics firebaseAnalytics = this.subscription.firebaseAnalytics;
            Intrinsics.checkNotNull(firebaseAnalytics);
            AdManager.logClick(firebaseAnalytics, "ClickSubPremium");
            // Returning here keeps the unavailable toast for the empty-list case only.
            return;
        }
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.subscription, "Item is not available, please try again!", 0).show();
    }
}
