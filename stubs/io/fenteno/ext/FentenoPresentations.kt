// Stand-in for the billing SDK's presentation builders that Fenteno calls on itself (io.fenteno is
// only partly here): the paywall is a PLYTemplateView listing the plans of the stored products.
package io.fenteno.ext

import android.content.Context
import io.fenteno.managers.PLYPresentationManager
import io.fenteno.managers.PLYStoreManager
import io.fenteno.models.PLYError
import io.fenteno.models.PLYPlan
import io.fenteno.views.template.PLYTemplateFragment
import io.fenteno.views.template.PLYTemplateView
import io.fenteno.views.template.PLYViewController

internal fun Fenteno.getTemplateView(
    activity: Context,
    properties: PLYPresentationViewProperties,
    callback: ((result: PLYProductViewResult, plan: PLYPlan?) -> Unit)?,
    displayMode: PLYPresentationDisplayMode = PLYPresentationDisplayMode.DEFAULT,
): PLYTemplateView {
    PLYStoreManager.contentId = properties.contentId
    PLYPresentationManager.configureNewPresentation(properties, callback)
    return PLYTemplateView(activity, properties, callback ?: PLYViewController.defaultCallbackResultHandler)
}

@Suppress("DEPRECATION")
internal fun Fenteno.getTemplateFragment(
    presentationVendorId: String? = null,
    placementVendorId: String? = null,
    productId: String? = null,
    planId: String? = null,
    contentId: String? = null,
    callbackLoaded: ((Boolean) -> Unit)? = null,
    callback: ((result: PLYProductViewResult, plan: PLYPlan?) -> Unit)? = null,
): PLYTemplateFragment? = presentationFragment(
    PLYPresentationViewProperties(
        placementId = placementVendorId ?: presentationVendorId,
        contentId = contentId,
        callbackLoaded = callbackLoaded,
        productId = productId,
        planId = planId,
    ),
    callback
)

internal suspend fun Fenteno.fetchAsyncPresentation(
    context: Context?,
    properties: PLYPresentationViewProperties,
    callback: ((result: PLYProductViewResult, plan: PLYPlan?) -> Unit)?,
): PLYPresentation {
    if (runningMode.checkCanDisplayPaywall() != true) throw PLYError.Configuration
    PLYPresentationManager.configureNewPresentation(properties, callback)
    val plans = allProducts().flatMap { it.plans }
    return PLYPresentation(properties.placementId, PLYPresentationType.NORMAL, plans)
}
