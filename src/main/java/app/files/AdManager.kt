package app.files

import android.app.Activity
import android.util.Base64
import app.edit.actions.ListPhotoPlayer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.firebase.analytics.FirebaseAnalytics
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * The subscription product, its purchase check and launch, click events, and the interstitial unit.
 */
object AdManager {
    /** The yearly subscription with its free trial, offered on both subscription screens. */
    const val FREE_YEAR_SKU = "free_year"

    /** Google's published test unit for interstitials. */
    const val interstitialId = "ca-app-pub-3940256099942544/1033173712"
    const val interstitialAdId = interstitialId
    const val interstitialAdUnitId = interstitialId

    /** The app's licence key from Play Console (base64 RSA public key). This build has none. */
    private const val LICENSE_KEY = ""

    /**
     * A purchase is valid only when its signature verifies against the app's licence key, so with no key no
     * purchase is valid.
     */
    @JvmStatic
    fun isValidPurchase(purchase: Purchase): Boolean {
        if (LICENSE_KEY.isEmpty() || purchase.signature.isEmpty()) return false
        return try {
            val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(LICENSE_KEY, Base64.DEFAULT)))
            val signature = Signature.getInstance("SHA1withRSA")
            signature.initVerify(key)
            signature.update(purchase.originalJson.toByteArray())
            signature.verify(Base64.decode(purchase.signature, Base64.DEFAULT))
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun launchBilling(client: BillingClient, activity: Activity, skuDetails: SkuDetails) {
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
    }

    @JvmStatic
    fun logEvent(analytics: FirebaseAnalytics, event: String) {
        ListPhotoPlayer.PlayerListener.MediaUtils.logEvent(analytics, event)
    }

    @JvmStatic
    fun logClick(analytics: FirebaseAnalytics, event: String) = logEvent(analytics, event)
}
