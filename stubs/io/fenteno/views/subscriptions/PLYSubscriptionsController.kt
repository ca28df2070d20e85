// Stand-in for the billing SDK's holder of the subscription that a list screen opened
// (io.fenteno is only partly here).
package io.fenteno.views.subscriptions

import io.fenteno.models.PLYSubscriptionData

object PLYSubscriptionsController {

    private var data: PLYSubscriptionData? = null

    fun setData(data: PLYSubscriptionData?) {
        this.data = data
    }

    fun getData(): PLYSubscriptionData? = data
}
