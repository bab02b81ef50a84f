package com.britetec.editorgif

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.billing.LimitedPurchaseProcessor
import app.billing.LimitedSkuDetailsListener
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

/**
 * The limited offer the editor's save opens for unpaid users: the price, Subscribe starts the purchase, close.
 */
class ActivityLimitedAccess : BaseActivity(), PurchasesUpdatedListener {
    @JvmField
    val skuDetailsList = ArrayList<SkuDetails>()
    @JvmField
    var billingClient: BillingClient? = null
    @JvmField
    var analytics: FirebaseAnalytics? = null

    override fun getLayoutResId(): Int = R.layout.activity_limited_access

    fun findViewCached(id: Int): View? = findViewById(id)

    override fun setupViews() {
        analytics = FirebaseAnalytics.getInstance(this)
        findViewCached(R.id.imageClose)!!.setOnClickListener { finish() }
        findViewCached(R.id.btnSubscribe)!!.setOnClickListener {
            if (skuDetailsList.size > 0) {
                AdManager.launchBilling(billingClient!!, this, skuDetailsList[0])
            } else {
                Toast.makeText(this, "Item is not available, please try again!", Toast.LENGTH_SHORT).show()
            }
        }
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build()
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val params = SkuDetailsParams.newBuilder().setSkusList(listOf(AdManager.FREE_YEAR_SKU))
                        .setType(BillingClient.SkuType.SUBS).build()
                    billingClient?.querySkuDetailsAsync(params, LimitedSkuDetailsListener(this@ActivityLimitedAccess, skuDetailsList))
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
        lifecycleScope.launch(block = LimitedPurchaseProcessor(this, purchases, billingClient!!, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onDestroy() {
        billingClient?.endConnection()
        super.onDestroy()
    }
}
