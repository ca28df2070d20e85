// Stand-in for the billing SDK's store layer (io.fenteno is only partly here). The store answers
// unpaid: a purchase ends in the error handler unless a test's own call sets approvesPurchases, and a
// restore finds only the subscriptions already stored.
package io.fenteno.managers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.fenteno.billing.Store
import io.fenteno.ext.Fenteno
import io.fenteno.ext.State
import io.fenteno.ext.StoreType
import io.fenteno.models.PLYError
import io.fenteno.models.PLYPlan
import io.fenteno.models.PLYProduct
import io.fenteno.models.PLYSubscription
import io.fenteno.models.PLYSubscriptionData
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object PLYStoreManager {

    val availableStores = mutableListOf<Store>()

    var contentId: String? = null

    var purchaseResultHandler: ((PLYPlan) -> Unit)? = null

    var purchaseErrorHandler: ((PLYError) -> Unit)? = null

    /** Only a test sets this: the store then takes payments. */
    var approvesPurchases = false

    private val mutablePurchaseState = MutableStateFlow<State>(State.Empty)
    val purchaseState: StateFlow<State> = mutablePurchaseState

    private val mutablePurchaseStateLiveData = MutableLiveData<State>()
    val purchaseStateLiveData: LiveData<State> = mutablePurchaseStateLiveData

    fun getStoreType(): StoreType = availableStores.firstOrNull()?.type ?: StoreType.GOOGLE_PLAY_STORE

    private fun setState(state: State) {
        mutablePurchaseState.value = state
        mutablePurchaseStateLiveData.postValue(state)
    }

    private fun fail(error: PLYError) {
        setState(State.Error(error))
        purchaseErrorHandler?.invoke(error)
    }

    fun purchase(plan: PLYPlan) {
        if (!approvesPurchases) {
            fail(PLYError.Unknown(IllegalStateException("The store did not take the payment")))
            return
        }
        val product = PLYManager.storage.products.firstOrNull { plan in it.plans }
            ?: PLYProduct(plan.vendorId, plan.name, listOf(plan))
        val renewal = Calendar.getInstance().apply { add(Calendar.MONTH, maxOf(plan.duration(), 1)) }.time
        PLYManager.storage.subscriptions.add(PLYSubscriptionData(product, plan, PLYSubscription(renewal)))
        Fenteno.mutableDataPurchase.postValue(plan)
        setState(State.PurchaseComplete(plan))
        purchaseResultHandler?.invoke(plan)
    }

    fun restore(silent: Boolean = false) {
        val restored = PLYManager.storage.subscriptions.firstOrNull()
        if (restored == null) {
            if (!silent) fail(PLYError.Unknown(IllegalStateException("No purchase to restore")))
            return
        }
        setState(State.RestorationComplete)
        purchaseResultHandler?.invoke(restored.plan)
    }
}
