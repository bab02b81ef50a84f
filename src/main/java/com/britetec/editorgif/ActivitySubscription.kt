package com.britetec.editorgif

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.billing.SubscriptionCountDownTimer
import app.billing.SubscriptionPurchaseProcessor
import app.billing.SubscriptionSkuDetailsListener
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.SubscriptionClickListener

/**
 * The subscription offer: the price of the subscription, a countdown before the close button shows, Subscribe
 * starts the purchase. Extras "ShowPremium" (close first swaps to the premium panel) and "SAVING" (opened by the
 * editor's save).
 */
class ActivitySubscription : BillingActivity() {
    @JvmField
    var firebaseAnalytics: FirebaseAnalytics? = null
    @JvmField
    var showPremium = false
    @JvmField
    var saving = false
    @JvmField
    var isEnabled = true

    override fun getLayoutResId(): Int = R.layout.activity_subscription

    fun findCachedView(id: Int): View? = findViewById(id)

    override fun setupViews() {
        showPremium = intent.getBooleanExtra("ShowPremium", false)
        saving = intent.getBooleanExtra("SAVING", false)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        findCachedView(R.id.imageClose)!!.setOnClickListener(SubscriptionClickListener(0, this))
        findCachedView(R.id.btnSubscribe)!!.setOnClickListener(SubscriptionClickListener(1, this))
        SubscriptionCountDownTimer(this, 5000, 1000).start()
        startBilling()
    }

    override fun skuDetailsListener() = SubscriptionSkuDetailsListener(this, skuDetailsList)

    override fun processPurchases(purchases: Set<Purchase>) {
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = SubscriptionPurchaseProcessor(this, purchases, billingClient!!, null) as suspend CoroutineScope.() -> Unit)
    }
}
