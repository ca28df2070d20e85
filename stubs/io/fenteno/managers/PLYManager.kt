// Stand-in for the billing SDK's core (io.fenteno is only partly here). It has no server: its
// storage starts empty (no products, no subscriptions), and only a test's own call puts any in.
package io.fenteno.managers

import android.app.Activity
import android.content.Context
import io.fenteno.ext.Fenteno
import io.fenteno.models.PLYError
import io.fenteno.models.PLYPlan
import io.fenteno.models.PLYProduct
import io.fenteno.models.PLYSubscriptionData
import java.util.UUID

class PLYStorage {
    var vendorUserId: String? = null
    val anonymousVendorUserId: String = UUID.randomUUID().toString()
    val products = mutableListOf<PLYProduct>()
    val subscriptions = mutableListOf<PLYSubscriptionData>()
}

object PLYManager {

    lateinit var context: Context

    val storage = PLYStorage()

    private var initialized = false

    fun isInitialized(): Boolean = initialized

    /** The stand-in has no network layer to reset. */
    fun resetNetwork() {}

    fun configure(callback: ((Boolean, PLYError?) -> Unit)?) {
        if (Fenteno.apiKey.isNullOrEmpty()) {
            callback?.invoke(false, PLYError.Configuration)
            return
        }
        initialized = true
        callback?.invoke(true, null)
    }

    fun close() {
        initialized = false
    }

    fun purchase(activity: Activity, plan: PLYPlan) = PLYStoreManager.purchase(plan)

    fun restorePurchases(useGoogleInternalRestore: Boolean) = PLYStoreManager.restore()

    fun synchronizePurchases() = PLYStoreManager.restore(silent = true)

    fun getProducts(onSuccess: (List<PLYProduct>) -> Unit, onError: (Throwable) -> Unit) {
        onSuccess(storage.products.toList())
    }

    suspend fun getUserSubscriptions(): List<PLYSubscriptionData> = storage.subscriptions.toList()
}
