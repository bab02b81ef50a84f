/*
 * Handles two clicks on the subscription activity: code 0 is the close or back button, and code 1
 * starts a purchase. Closing depends on two flags. Without showPremium the activity finishes. With
 * showPremium, the first click while isEnabled is true swaps from the main panel to the premium
 * panel and clears isEnabled, and later clicks go to onBackPressed. Buying uses the first loaded
 * SKU and logs a ClickSubMain event, or shows a toast when none are loaded. Other codes throw
 * NullPointerException.
 */
package unnamed;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.britetec.editorgif.ActivitySubscription;
import com.britetec.editorgif.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.billing.SubscribeClickListener;
import app.files.AdManager;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final int action;
    public final Object activity;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                if (((ActivitySubscription) activity).showPremium) {
                    if (((ActivitySubscription) activity).isEnabled) {
                        // Panel swap: premiumSub becomes VISIBLE (0), mainSub becomes GONE (8),
                        // the premium policy text becomes scrollable and imageTry3Days gets its
                        // subscribe listener.
                        ConstraintLayout layout = (ConstraintLayout) ((ActivitySubscription) activity).findCachedView(R.id.premiumSub);
                        Intrinsics.checkNotNullExpressionValue(layout, "premiumSub");
                        layout.setVisibility(0);
                        layout = (ConstraintLayout) ((ActivitySubscription) activity).findCachedView(R.id.mainSub);
                        Intrinsics.checkNotNullExpressionValue(layout, "mainSub");
                        layout.setVisibility(8);
                        TextView policyText = (TextView) ((ActivitySubscription) activity).findCachedView(R.id.textPolicyPremium);
                        Intrinsics.checkNotNullExpressionValue(policyText, "textPolicyPremium");
                        policyText.setMovementMethod(new ScrollingMovementMethod());
                        ((AppCompatImageView) ((ActivitySubscription) activity).findCachedView(R.id.imageTry3Days)).setOnClickListener(new SubscribeClickListener((ActivitySubscription) activity));
                        ((ActivitySubscription) activity).isEnabled = false;
                        return;
                    }

                    ((ActivitySubscription) activity).onBackPressed();
                    return;
                }

                ((ActivitySubscription) activity).finish();
                return;
            case 1:
                // An empty list shows the toast below and starts no billing. Otherwise only index
                // 0 is used, and a null billing client throws NullPointerException before anything
                // starts.
                if (((ActivitySubscription) activity).skuDetailsList.size() > 0) {
                    AdManager adManager = AdManager.INSTANCE;
                    BillingClient billingClient = ((ActivitySubscription) activity).billingClient;
                    Intrinsics.checkNotNull(billingClient);
                    ActivitySubscription subscription = (ActivitySubscription) activity;
                    Object skuDetails = subscription.skuDetailsList.get(0);
                    Intrinsics.checkNotNullExpressionValue(skuDetails, "listSkuDetails[0]");
                    // Billing is launched before the analytics check, so a null analytics instance
                    // throws only after the purchase flow has begun.
                    AdManager.launchBilling(billingClient, subscription, (SkuDetails) skuDetails);
                    FirebaseAnalytics analytics = ((ActivitySubscription) activity).firebaseAnalytics;
                    Intrinsics.checkNotNull(analytics);
                    AdManager.logEvent(analytics, "ClickSubMain");
                    return;
                }

                Toast.makeText((ActivitySubscription) activity, "Item is not available, please try again!", Toast.LENGTH_SHORT).show();
                return;
            default:
                throw null;
        }

    }

    public SubscriptionClickListener(final int action,
            final Object activity) {
        this.action = action;
        this.activity = activity;
    }
}
