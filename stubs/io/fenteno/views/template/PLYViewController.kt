// Stand-in for the billing SDK's paywall controller (io.fenteno is only partly here): it keeps the
// app's paywall action interceptor and its default result handler.
package io.fenteno.views.template

import io.fenteno.ext.PLYPresentationAction
import io.fenteno.ext.PLYPresentationActionParameters
import io.fenteno.ext.PLYPresentationInfo
import io.fenteno.ext.PLYProductViewResult
import io.fenteno.models.PLYPlan

object PLYViewController {

    var paywallActionHandler: ((PLYPresentationInfo?, PLYPresentationAction, PLYPresentationActionParameters, (Boolean) -> Unit) -> Unit)? = null
        private set

    var defaultCallbackResultHandler: ((PLYProductViewResult, PLYPlan?) -> Unit)? = null
        private set

    fun setPaywallActionHandler(handler: ((PLYPresentationInfo?, PLYPresentationAction, PLYPresentationActionParameters, (Boolean) -> Unit) -> Unit)?) {
        paywallActionHandler = handler
    }

    fun setDefaultCallbackResultHandler(handler: (PLYProductViewResult, PLYPlan?) -> Unit) {
        defaultCallbackResultHandler = handler
    }
}
