/*
 * Receives SKU details for the subscription screen and appends them to the list given at
 * construction. Once that list holds anything, it writes the same price-bearing notice into both
 * the regular and premium policy text views. Only a response code of 0, the OK code, is acted on.
 */
package app.billing;

import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.britetec.editorgif.ActivitySubscription;
import com.britetec.editorgif.R;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionSkuDetailsListener implements SkuDetailsResponseListener {
    public final ActivitySubscription activity;
    /**
     * Grows with each successful response and is never cleared here.
     */
    public final ArrayList skuDetailsList;

    public SubscriptionSkuDetailsListener(ActivitySubscription activitySubscription, ArrayList arrayList) {
        this.activity = activitySubscription;
        this.skuDetailsList = arrayList;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.getResponseCode() == 0) {
            // An OK result with a null list throws NullPointerException here.
            Intrinsics.checkNotNull(skuDetailsList);
            Intrinsics.checkNotNullExpressionValue(skuDetailsList, "skuDetailsList!!");
            if (!skuDetailsList.isEmpty()) {
                for (SkuDetails details : skuDetailsList) {
                    this.skuDetailsList.add(details);
                }
            }
            // Checked after appending, so an empty response still refreshes the text when earlier
            // entries exist. Only index 0 is quoted: after responses [A, B] then [C], the list is
            // [A, B, C] and A's price stays.
            if (this.skuDetailsList.size() > 0) {
                TextView textView = (TextView) this.activity.findCachedView(R.id.textPolicy);
                Intrinsics.checkNotNullExpressionValue(textView, "textPolicy");
                Object obj = this.skuDetailsList.get(0);
                Intrinsics.checkNotNullExpressionValue(obj, "listSkuDetails[0]");
                textView.setText("To unlock all special features of this Gif maker, you need to subscribe to our subscription plan. You will have 3 days to try for free, after 3 days " + ((SkuDetails) obj).getPrice() + " will be charged" + " to your Google account at confirmation of purchase. Subscription automatically renews unless auto-renew" + " is turned off at least 24. Account will be charged for renewal within 24-hours prior to the end " + "of the current period, and identify the cost of the renewal." + "hours before the end of the current period. Subscriptions" + " may be managed by the user and auto-renewal may be turned off by going to the user\u2019s Account " + "Settings after purchase.");
                // The premium view gets identical text built from the same first entry, so both
                // views show one price.
                TextView textView2 = (TextView) this.activity.findCachedView(R.id.textPolicyPremium);
                Intrinsics.checkNotNullExpressionValue(textView2, "textPolicyPremium");
                Object obj2 = this.skuDetailsList.get(0);
                Intrinsics.checkNotNullExpressionValue(obj2, "listSkuDetails[0]");
                textView2.setText("To unlock all special features of this Gif maker, you need to subscribe to our subscription plan. You will have 3 days to try for free, after 3 days " + ((SkuDetails) obj2).getPrice() + " will be charged" + " to your Google account at confirmation of purchase. Subscription automatically renews unless auto-renew" + " is turned off at least 24. Account will be charged for renewal within 24-hours prior to the end " + "of the current period, and identify the cost of the renewal." + "hours before the end of the current period. Subscriptions" + " may be managed by the user and auto-renewal may be turned off by going to the user\u2019s Account " + "Settings after purchase.");
            }
        }
    }
}
