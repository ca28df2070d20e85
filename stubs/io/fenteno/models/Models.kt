// Stand-ins for the billing SDK's models (io.fenteno is only partly here).
package io.fenteno.models

import android.content.Context
import java.text.DateFormat
import java.util.Date

sealed class PLYError(message: String, cause: Throwable? = null) : Throwable(message, cause) {
    class Unknown(cause: Throwable?) : PLYError(cause?.message ?: "Unknown error", cause)
    object Configuration : PLYError("The running mode or configuration does not allow this")
}

/**
 * A plan of a product: [periodMonths] is 0 for a one-time purchase, [freeTrialDays] 0 without a trial.
 */
class PLYPlan(
    val id: String,
    val vendorId: String?,
    val name: String?,
    private val price: Double,
    private val periodMonths: Int = 0,
    private val freeTrialDays: Int = 0,
) {
    fun hasFreeTrial(): Boolean = freeTrialDays > 0

    fun duration(): Int = periodMonths

    fun amount(): Double = price
}

class PLYImage(val url: String?)

class PLYProduct(
    val vendorId: String?,
    val name: String?,
    val plans: List<PLYPlan>,
    val icon: PLYImage? = null,
)

class PLYSubscription(val nextRenewalAt: Date?, val cancelledAt: Date? = null) {
    /** The end of the current period, in the device's medium date format. */
    fun getFormattedRenewalDate(context: Context): String =
        nextRenewalAt?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) } ?: ""
}

class PLYSubscriptionData(val product: PLYProduct, val plan: PLYPlan, val data: PLYSubscription)
