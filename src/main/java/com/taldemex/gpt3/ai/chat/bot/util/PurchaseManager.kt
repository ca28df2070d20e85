/*
 * Starts the billing SDK once per process and caches whether the user holds any subscription.
 * After config's start succeeds, an asynchronous subscriptions query sets isSubscribed; until
 * then, or after an error, it keeps its previous value, which is false at first.
 */
package com.taldemex.gpt3.ai.chat.bot.util

import android.content.Context
import com.taldemex.gpt3.ai.chat.bot.R
import io.fenteno.billing.Store
import io.fenteno.ext.Fenteno
import io.fenteno.ext.StoreType
import io.fenteno.models.PLYPlan

/**
 * Subscription state of the user, kept by the billing SDK.
 */
object PurchaseManager {

    private var isReady = false

    /**
     * The renamed accessors keep the JVM getter from clashing with the isSubscribed() function
     * below.
     */
    @get:JvmName("getSubscribed")
    @set:JvmName("setSubscribed")
    var isSubscribed = false

    fun isSubscribed(): Boolean = isSubscribed

    fun config(context: Context) {
        if (!isReady) {
            Fenteno.Builder(context)
                .apiKey(context.getString(R.string.g_purchaslyApiKey))
                .stores(listOf(Store(StoreType.GOOGLE_PLAY_STORE)))
                .build()
            Fenteno.start { isConfigured, _ ->
                if (isConfigured) {
                    Fenteno.userSubscriptions(
                        onSuccess = { isSubscribed = it.isNotEmpty() },
                        onError = {}
                    )
                }
            }
            // Set without waiting for start's callback, so repeat calls do nothing even while the
            // first start is still pending.
            isReady = true
        }
    }

    /**
     * The plan that the paywall sold, by its id.
     */
    suspend fun findPaywallProductBy(productId: String): PLYPlan? {
        return Fenteno.allProducts().flatMap { it.plans }.firstOrNull { it.id == productId }
    }
}
