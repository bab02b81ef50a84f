package com.britetec.editorgif

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.billing.SubscriptionCountDownTimer
import app.billing.SubscriptionPurchaseProcessor
import app.billing.SubscriptionSkuDetailsListener
import app.files.AdManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.SubscriptionClickListener

/**
 * The subscription offer: the price of the subscription, a countdown before the close button shows, Subscribe
 * starts the purchase. Extras "ShowPremium" (close first swaps to the premium panel) and "SAVING" (opened by the
 * editor's save).
 */
class ActivitySubscription : BaseActivity(), PurchasesUpdatedListener {
    @JvmField
    val skuDetailsList = ArrayList<SkuDetails>()
    @JvmField
    var billingClient: BillingClient? = null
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
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build()
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val params = SkuDetailsParams.newBuilder().setSkusList(listOf(AdManager.FREE_YEAR_SKU))
                        .setType(BillingClient.SkuType.SUBS).build()
                    billingClient?.querySkuDetailsAsync(params, SubscriptionSkuDetailsListener(this@ActivitySubscription, skuDetailsList))
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            processPurchases(purchases.toHashSet())
        }
    }

    fun processPurchases(purchases: Set<Purchase>) {
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = SubscriptionPurchaseProcessor(this, purchases, billingClient!!, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onDestroy() {
        billingClient?.endConnection()
        super.onDestroy()
    }
}
